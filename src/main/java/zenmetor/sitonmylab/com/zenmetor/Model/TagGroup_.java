/*
 * Describes the TagGroup entity to ObjectBox through its entity id and name, entity class, one
 * Property per stored field, id property, id getter and cursor factory. MyObjectBox registers
 * __INSTANCE with the store builder. TagGroupCursor reads each Property's id to label the values
 * it writes. The interface getters only return these static constants, so every caller sees one
 * shared description.
 */
package zenmetor.sitonmylab.com.zenmetor.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

@SuppressWarnings("WeakerAccess")
public final class TagGroup_ implements EntityInfo<TagGroup> {

    // Unique ID of entity (table)
    public static final int __ENTITY_ID = 2;

    // Name of entity
    public static final String __ENTITY_NAME = "TagGroup";

    // Database name
    public static final String __DB_NAME = "TagGroup";

    // Entity class
    public static final Class<TagGroup> __ENTITY_CLASS = TagGroup.class;

    // Creates cursors for this entity
    public static final CursorFactory<TagGroup> __CURSOR_FACTORY = new TagGroupCursor.Factory();

    // ID getter to be used by internal code
    @Internal
    static final TagGroupIdGetter __ID_GETTER = new TagGroupIdGetter();

    // Class to read the ID of an entity. This is passed in as a param when necessary
    @Internal
    final static class TagGroupIdGetter implements IdGetter<TagGroup> {
        /**
         * Reads the package-private id field directly, so this getter works only from within the
         * entity's package.
         */
        public long getId(TagGroup object) {
            return object.id;
        }
    }

    /**
     * This must be declared before the Property fields, because static fields initialise in
     * textual order and each Property is built with __INSTANCE, which would still be null if
     * declared later.
     */
    public final static TagGroup_ __INSTANCE = new TagGroup_();

    // Create properties of each field/column and assign a variable that referes to them

    public final static Property id =
            new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The second argument is the property's position in __ALL_PROPERTIES, running 0 to 13. The
     * third is its schema id from MyObjectBox, so name is position 1 and id 2, matching
     * property("name", 9).id(2, ...).
     */
    public final static Property name =
            new Property(__INSTANCE, 1, 2, String.class, "name");
    /**
     * Declared boolean here, while TagGroupCursor stores it as 1 or 0.
     */
    public final static Property fav =
            new Property(__INSTANCE, 2, 3, boolean.class, "fav");
    public final static Property use =
            new Property(__INSTANCE, 3, 4, int.class, "use");
    /**
     * The seven day counters keep schema ids 5 to 11 in Monday-to-Sunday order, the same order
     * MyObjectBox lists them in.
     */
    public final static Property use_mon =
            new Property(__INSTANCE, 4, 5, int.class, "use_mon");
    public final static Property use_tue =
            new Property(__INSTANCE, 5, 6, int.class, "use_tue");
    public final static Property use_wed =
            new Property(__INSTANCE, 6, 7, int.class, "use_wed");
    public final static Property use_thur =
            new Property(__INSTANCE, 7, 8, int.class, "use_thur");
    public final static Property use_fri =
            new Property(__INSTANCE, 8, 9, int.class, "use_fri");
    public final static Property use_sat =
            new Property(__INSTANCE, 9, 10, int.class, "use_sat");
    public final static Property use_sun =
            new Property(__INSTANCE, 10, 11, int.class, "use_sun");
    /**
     * The time-of-day counters take the last schema ids, 12 to 14, matching MyObjectBox.
     */
    public final static Property use_morning =
            new Property(__INSTANCE, 11, 12, int.class, "use_morning");
    public final static Property use_afternoon =
            new Property(__INSTANCE, 12, 13, int.class, "use_afternoon");
    public final static Property use_evening =
            new Property(__INSTANCE, 13, 14, int.class, "use_evening");

    // Create an array of property objects
    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            fav,
            use,
            use_mon,
            use_tue,
            use_wed,
            use_thur,
            use_fri,
            use_sat,
            use_sun,
            use_morning,
            use_afternoon,
            use_evening
    };

    /**
     * The same object as id, so getIdProperty and the first entry of __ALL_PROPERTIES agree.
     */
    public final static Property __ID_PROPERTY = id;

    /**
     * The EntityInfo getters below return the static constants, so code holding __INSTANCE sees
     * the same values as code reading the fields directly.
     */
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public Class<TagGroup> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public int getEntityId() {
        return __ENTITY_ID;
    }

    public String getDbName() {
        return __DB_NAME;
    }

    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<TagGroup> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The store reaches TagGroupCursor through this factory whenever it needs to read or write
     * TagGroup objects.
     */
    public CursorFactory<TagGroup> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
