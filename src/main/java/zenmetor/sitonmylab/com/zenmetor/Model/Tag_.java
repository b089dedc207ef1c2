package zenmetor.sitonmylab.com.zenmetor.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes Tag to the database. Property numbers are not in position order (id 3, name 1,
 * group_id 2). They must stay equal to those in MyObjectBox, and TagCursor reads them through .id.
 */
@SuppressWarnings("WeakerAccess")
public final class Tag_ implements EntityInfo<Tag> {

    // Unique ID of entity (table)
    public static final int __ENTITY_ID = 1;

    // Name of entity
    public static final String __ENTITY_NAME = "Tag";

    // Database name
    public static final String __DB_NAME = "Tag";

    // Entity class
    public static final Class<Tag> __ENTITY_CLASS = Tag.class;

    // Creates cursors for this entity
    public static final CursorFactory<Tag> __CURSOR_FACTORY = new TagCursor.Factory();

    // ID getter to be used by internal code
    @Internal
    static final TagIdGetter __ID_GETTER = new TagIdGetter();

    // Class to read the ID of an entity. This is passed in as a param when necessary
    @Internal
    static final class TagIdGetter implements IdGetter<Tag> {
        /**
         * Reads the field directly, so Tag.id must stay visible inside this package.
         */
        public long getId(Tag object) {
            return object.id;
        }
    }

    public final static Tag_ __INSTANCE = new Tag_();

    // Create properties of each field/column and assign a variable that referes to them

    public final static Property id =
            new Property(__INSTANCE, 0, 3, long.class, "id", true, "id");
    public final static Property name =
            new Property(__INSTANCE, 1, 1, String.class, "name");
    /**
     * Links a Tag to a TagGroup id. TagGroup.getCount and getTags query on this property.
     */
    public final static Property group_id =
            new Property(__INSTANCE, 2, 2, long.class, "group_id");

    // Create an array of property objects
    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            group_id
    };

    public final static Property __ID_PROPERTY = id;

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public Class<Tag> getEntityClass() {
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

    public IdGetter<Tag> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<Tag> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
