/*
 * Declares the Room queries for TemplateBean rows: a batch insert that replaces conflicting rows,
 * a batch update that returns the changed-row count, lookups by backgroundsource or templateid,
 * and deletion by templateid.
 */
package app.room.template;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dalrevex.server.ctslychee.function.template.model.TemplateBean;

import java.util.List;

@Dao
public interface TemplateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TemplateBean... bean);

    @Update
    int update(TemplateBean... bean);

    @Query("select *  from TemplateBean where backgroundsource = :backgroundsource")
    TemplateBean getByBackgroundSource(String backgroundsource);


    /**
     * Pending means a background is set but templateid and foreground are still null, with the
     * highest id listed first.
     */
    @Query("select *  from TemplateBean where backgroundsource  is not null and templateid is null and foregroundsource is null  order by id desc ")
    List<TemplateBean> getPendingTemplates();

    @Query("delete  from TemplateBean Where templateid = :templateid")
    void deleteByTemplateId(String templateid);

    @Query("select *  from TemplateBean where templateid = :templateid")
    TemplateBean getByTemplateId(String templateid);

}
