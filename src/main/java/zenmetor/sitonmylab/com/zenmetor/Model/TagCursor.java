/*
 * Writes a Tag into the store. put sends the name and group_id under the property ids read from
 * Tag_ in one native collect call. It then copies the id that the call returns back onto the
 * entity.
 */
package zenmetor.sitonmylab.com.zenmetor.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class TagCursor extends Cursor<Tag> {

    private final static Tag_.TagIdGetter ID_GETTER = Tag_.__ID_GETTER;

    private final static int __ID_name = Tag_.name.id;
    private final static int __ID_group_id = Tag_.group_id.id;

    public TagCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Tag_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Tag entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Tag entity) {
        String name = entity.name;
        // A null name is sent under property id 0 instead of __ID_name.
        int __id1 = name != null ? __ID_name : 0;

        // Only one string slot and one long slot carry values. Every other slot is passed as 0 or
        // null.
        long __assignedId = collect313311(cursor, entity.id, 3, __id1, name, 0, null, 0, null, 0, null,
                __ID_group_id, entity.group_id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<Tag> {
        @Override
        public Cursor<Tag> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TagCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
