/*
 * Checks PushListParser on two answers. A push list comes back as Reservation objects, and only
 * the news item carries a Folder payload. A body that is not JSON must raise JSONException.
 */
package fr.dorvelor.core.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.model.Reservation;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushListParserTest {

    @Test
    public void readsPushItemsWithTheirPayloadByType() throws JSONException {
        // Two items: a news item with orderId 2 that carries a detailContent object, and a link
        // item with orderId 1 and no detailContent.
        String json = "{\"pushList\":["
                + "{\"type\":\"news\",\"orderId\":2,\"title\":\"Spring\",\"detailContent\":{\"extractDate\":1,\"lastModifiedDate\":2,\"idContent\":\"7\",\"orderId\":1,"
                + "\"title\":\"Spring news\",\"nameContent\":\"n\",\"detail\":\"d\",\"mainImageUrl\":\"u\",\"mediaType\":\"image\",\"isNew\":true}},"
                + "{\"type\":\"link\",\"orderId\":1,\"title\":\"Other\"}]}";

        // parseResponse is read as a List, so the test depends on the parser returning one for a
        // push list.
        List<?> items = (List<?>) new PushListParser().parseResponse(json);

        assertEquals(2, items.size());
        // The news item stays first although its orderId 2 is above the link's 1, so the list is
        // not reordered by orderId.
        Reservation news = (Reservation) items.get(0);
        assertEquals("Spring", news.getRegion());
        assertTrue(news.getPayload() instanceof Folder);
        // With no detailContent the link item's payload stays null.
        assertNull(((Reservation) items.get(1)).getPayload());
    }

    @Test(expected = JSONException.class)
    public void refusesAnAnswerThatIsNotJson() throws JSONException {
        // An HTML page in place of JSON must throw rather than yield an empty list.
        new PushListParser().parseResponse("<html>maintenance</html>");
    }
}
