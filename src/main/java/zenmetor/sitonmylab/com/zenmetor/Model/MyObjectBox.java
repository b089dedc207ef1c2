/*
 * Builds the ObjectBox store setup for the two entities. getModel encodes the schema as bytes,
 * entity by entity and property by property, and builder hands those bytes to a BoxStoreBuilder
 * and then registers the Tag_ and TagGroup_ descriptors. The numeric ids written here are the same
 * ones the descriptor and cursor classes read back through their Property objects, so the three
 * must be changed together.
 */
package zenmetor.sitonmylab.com.zenmetor.Model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each registered EntityInfo supplies its entity's cursor factory and id getter to the
        // store.
        builder.entity(Tag_.__INSTANCE);
        builder.entity(TagGroup_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(3, 5615761503521451915L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // The first argument of each property's id() must equal the third Property argument in
        // Tag_: id is 3 although listed first, name is 1, group_id is 2. TagCursor reads name and
        // group_id through Tag_, so it uses the same numbers.
        ModelBuilder.EntityBuilder entityBuilder0 = modelBuilder.entity("Tag");
        entityBuilder0.id(1, 5358430456405954617L).lastPropertyId(3, 183663432510627513L);
        entityBuilder0.flags(1);
        entityBuilder0.property("id", 6).id(3, 183663432510627513L).flags(129);
        entityBuilder0.property("name", 9).id(1, 276537189281024899L);
        entityBuilder0.property("group_id", 6).id(2, 3186403636931340688L).flags(4);
        entityBuilder0.entityDone();

        // TagGroup's property ids run 1 to 14 in listed order and must stay in step with
        // TagGroup_, where, for example, fav is also 3 and use_evening 14.
        ModelBuilder.EntityBuilder entityBuilder1 = modelBuilder.entity("TagGroup");
        entityBuilder1.id(2, 3838589299750283076L).lastPropertyId(15, 7176268233944963144L);
        entityBuilder1.flags(1);
        entityBuilder1.property("id", 6).id(1, 8207256285423517448L).flags(129);
        entityBuilder1.property("name", 9).id(2, 989298898561641967L);
        entityBuilder1.property("fav", 1).id(3, 4057569078908706470L).flags(4);
        entityBuilder1.property("use", 5).id(4, 6909392113617971297L).flags(4);
        entityBuilder1.property("use_mon", 5).id(5, 5992905270498424890L).flags(4);
        entityBuilder1.property("use_tue", 5).id(6, 4728795587647991005L).flags(4);
        entityBuilder1.property("use_wed", 5).id(7, 1662864577587465820L).flags(4);
        entityBuilder1.property("use_thur", 5).id(8, 3974537247933214459L).flags(4);
        entityBuilder1.property("use_fri", 5).id(9, 4985196757131166542L).flags(4);
        entityBuilder1.property("use_sat", 5).id(10, 1806965200735207694L).flags(4);
        entityBuilder1.property("use_sun", 5).id(11, 7631277290475161863L).flags(4);
        entityBuilder1.property("use_morning", 5).id(12, 9163021824600609215L).flags(4);
        entityBuilder1.property("use_afternoon", 5).id(13, 7405000634868004224L).flags(4);
        entityBuilder1.property("use_evening", 5).id(14, 7307937956898464169L).flags(4);
        entityBuilder1.entityDone();

        // The bytes returned here are what builder() passes to the BoxStoreBuilder constructor.
        return modelBuilder.build();
    }
}
