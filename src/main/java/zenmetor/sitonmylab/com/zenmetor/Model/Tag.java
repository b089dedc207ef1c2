/*
 * Stored tag record holding a name and the id of the TagGroup it belongs to; TagGroup queries on
 * group_id to count or list its tags.
 */
package zenmetor.sitonmylab.com.zenmetor.Model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Tag {

    String name;
    long group_id;


    @Id(assignable=true) long id;

    public Tag(String name, long group_id) {
        this.name = name;
        this.group_id = group_id;
    }

    public Tag() {
        // Keep empty
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

}
