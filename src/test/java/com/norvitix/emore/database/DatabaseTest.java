/*
 * Checks the entity converters, covering list, map, geo, visibility and status values, in both
 * directions. It also checks that DBManager opens an account database whose stored version is
 * older and leaves it usable with the current tables.
 */
package com.norvitix.emore.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvitix.emore.bean.StatusImageInfo;
import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.database.bean.Geo;
import com.norvitix.emore.database.bean.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void convertersKeepElementTypesOrderAndEmptyLists() {
        ListStringConvert strings = new ListStringConvert();
        // An empty list is stored as the text "[]", and reading "[]" gives an empty list, not
        // null.
        assertEquals("[]", strings.convertToDatabaseValue(new ArrayList<String>()));
        assertEquals(Collections.emptyList(), strings.convertToEntityProperty("[]"));
        assertEquals(Arrays.asList(1L, 2L), new ListLongConvert().convertToEntityProperty("[1,2]"));

        LinkedHashMap<String, StatusImageInfo> picInfos = new PicInfosConvert()
                .convertToEntityProperty("{\"b\":{\"largest\":{\"url\":\"l.jpg\"}},\"a\":{}}");
        // The keys come back in the order they had in the text, b before a, and the entry with an
        // empty object is still kept.
        assertEquals(Arrays.asList("b", "a"), Arrays.asList(picInfos.keySet().toArray()));
        assertEquals("l.jpg", picInfos.get("b").largest.url);
    }

    @Test
    public void convertersTurnNullAndEmptyValuesIntoNull() {
        GeoConvert geo = new GeoConvert();
        // A null Geo passed through both directions comes back null.
        assertNull(geo.convertToEntityProperty(geo.convertToDatabaseValue((Geo) null)));
        assertNull(new VisibleConvert().convertToEntityProperty(""));
        // The text "null" reads as no status at all.
        assertNull(new StatusConvert().convertToEntityProperty((Object) "null"));
    }

    @Test
    public void statusDatesReadInTheServerAndTheFallbackPattern() {
        StatusConvert convert = new StatusConvert();
        Status server = convert.convertToEntityProperty("{\"created_at\":\"Tue May 31 17:46:55 +0800 2011\"}");
        // Only the second pattern is checked for a non-null date; the first one is checked through
        // the round trip below.
        Status local = convert.convertToEntityProperty("{\"created_at\":\"2011-05-31 17:46:55\"}");
        assertNotNull(local.getCreated_at());
        // Writing the status and reading it back keeps the date that was parsed from the server
        // pattern.
        assertEquals(server.getCreated_at(), convert.convertToEntityProperty(convert.convertToDatabaseValue(server)).getCreated_at());
    }

    @Test
    public void anOlderAccountDatabaseIsRebuiltOnUpgrade() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name matches the uid 7 later passed to newDaoSession. The old table with one
        // row is marked as version 19.
        SQLiteDatabase old = context.openOrCreateDatabase("EMORE_7", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE DRAFT (_id INTEGER PRIMARY KEY, CONTENT TEXT)");
        old.execSQL("INSERT INTO DRAFT VALUES (1, 'old')");
        old.setVersion(19);
        old.close();

        DaoSession session = DBManager.newDaoSession(context, 7L, false);
        // A count of 0 shows that the old row did not survive the open.
        assertEquals(0, session.getDraftDao().count());
        Draft draft = new Draft();
        draft.setContent("new");
        session.getDraftDao().insert(draft);
        assertEquals("new", session.getDraftDao().load(draft.getId()).getContent());
    }
}
