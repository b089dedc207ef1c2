/*
 * Writes a TagGroup into the store. put spreads the entity's thirteen non-id values over two
 * collect calls on the same cursor. The first call sends name and the counters use through
 * use_fri. The second sends use_sat through use_evening plus fav, carries the entity's id and
 * returns the assigned id, which is copied back onto the entity.
 */
package zenmetor.sitonmylab.com.zenmetor.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class TagGroupCursor extends Cursor<TagGroup> {

    private final static TagGroup_.TagGroupIdGetter ID_GETTER = TagGroup_.__ID_GETTER;

    /**
     * Property ids are read from TagGroup_ once, when the class loads, so they follow whatever ids
     * that class declares.
     */
    private final static int __ID_name = TagGroup_.name.id;
    private final static int __ID_fav = TagGroup_.fav.id;
    private final static int __ID_use = TagGroup_.use.id;
    private final static int __ID_use_mon = TagGroup_.use_mon.id;
    private final static int __ID_use_tue = TagGroup_.use_tue.id;
    private final static int __ID_use_wed = TagGroup_.use_wed.id;
    private final static int __ID_use_thur = TagGroup_.use_thur.id;
    private final static int __ID_use_fri = TagGroup_.use_fri.id;
    private final static int __ID_use_sat = TagGroup_.use_sat.id;
    private final static int __ID_use_sun = TagGroup_.use_sun.id;
    private final static int __ID_use_morning = TagGroup_.use_morning.id;
    private final static int __ID_use_afternoon = TagGroup_.use_afternoon.id;
    private final static int __ID_use_evening = TagGroup_.use_evening.id;

    public TagGroupCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TagGroup_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TagGroup entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(TagGroup entity) {
        // name is read through getName() because the field is private in TagGroup, while the
        // counters are package-private and read directly. A null name is sent under property id 0.
        String name = entity.getName();
        int __id1 = name != null ? __ID_name : 0;

        // This first call passes id 0 and its return value is discarded; only the second call's
        // result becomes the entity's id.
        collect313311(cursor, 0, 1, __id1, name, 0, null, 0, null, 0, null, __ID_use, entity.use,
                __ID_use_mon, entity.use_mon, __ID_use_tue, entity.use_tue, __ID_use_wed, entity.use_wed,
                __ID_use_thur, entity.use_thur, __ID_use_fri, entity.use_fri, 0, 0, 0, 0);
        // fav goes into an int slot as 1 for true and 0 for false.
        long __assignedId = collect313311(cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null,
                __ID_use_sat, entity.use_sat, __ID_use_sun, entity.use_sun, __ID_use_morning, entity.use_morning,
                __ID_use_afternoon, entity.use_afternoon, __ID_use_evening, entity.use_evening, __ID_fav, entity.isFav() ? 1 : 0, 0, 0, 0, 0);

        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<TagGroup> {
        @Override
        public Cursor<TagGroup> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TagGroupCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
