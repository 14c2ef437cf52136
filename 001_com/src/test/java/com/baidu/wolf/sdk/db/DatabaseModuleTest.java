package com.baidu.wolf.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDaoQueryStructure;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The database module as VisitorDao uses it. The "visitor" table (columns a bid, c seq, i title,
 * j status, k uid) is the one the app's VisitorMetaData creates, registered through the
 * wolf_db_change_listeners resource.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseModuleTest {

    private IDatabaseModule module;
    private CIDataBaseManager db;

    @Before
    public void setUp() throws Exception {
        Field instance = ModuleProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        module = ModuleProvider.getInstance(RuntimeEnvironment.getApplication()).getDatabaseModule();
        db = module.getDataBaseManager();
    }

    private static ContentValues visitor(long uid, long bid, int seq, String title) {
        ContentValues values = new ContentValues();
        values.put("k", uid);
        values.put("a", bid);
        values.put("c", seq);
        values.put("i", title);
        values.put("j", 1);
        return values;
    }

    private List<String> titles(long uid) {
        CIDaoQueryStructure query = module.getDaoQueryStructure();
        query.setTableName("visitor");
        query.setSelection("k = ?");
        query.setSelectionArgs(new String[] {String.valueOf(uid)});
        query.setOrderBy("c desc");
        Cursor cursor = db.queryData(query);
        List<String> titles = new ArrayList<String>();
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(cursor.getColumnIndex("i")));
        }
        cursor.close();
        return titles;
    }

    @Test
    public void visitorRowsAreWrittenReadUpdatedAndDeleted() {
        assertTrue(db.insertData("visitor", null, visitor(1, 70, 1, "first")) > 0);
        assertTrue(db.insertData("visitor", null, visitor(1, 80, 2, "second")) > 0);
        assertTrue(db.insertData("visitor", null, visitor(2, 70, 3, "other account")) > 0);

        List<String> read = titles(1);
        assertEquals(2, read.size());
        assertEquals("second", read.get(0));
        assertEquals("first", read.get(1));

        ContentValues offline = new ContentValues();
        offline.put("j", 5);
        assertEquals(2, db.updateData("visitor", offline, "a = ?", new String[] {"70"}));
        assertEquals(6, db.querySum("visitor", "j", "k = ?", new String[] {"1"}));

        assertEquals(1, db.deleteData("visitor", "a = ? and k = ?", new String[] {"80", "1"}));
        assertEquals(1, titles(1).size());
    }

    @Test
    public void aBatchWithABadRowWritesNothing() {
        List<ContentValues> batch = new ArrayList<ContentValues>();
        ContentValues first = visitor(3, 1, 1, "first");
        first.put("id", 1000);
        batch.add(first);
        ContentValues sameId = visitor(3, 2, 2, "second");
        sameId.put("id", 1000);
        batch.add(sameId);

        assertFalse(db.insertData("visitor", null, batch));
        assertEquals(0, titles(3).size());
    }
}
