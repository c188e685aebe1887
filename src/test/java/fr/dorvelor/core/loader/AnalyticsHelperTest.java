package fr.dorvelor.core.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.hotel.api.config.HostSetting;
import com.sun.net.httpserver.HttpServer;

import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.parser.HotelParser;
import fr.dorvelor.core.parser.NewsParser;

import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Content loads over HTTP from a small in-test server reached through HostSetting. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {
    private static final String NEWS = "[{\"extractDate\":1,\"lastModifiedDate\":2,\"idContent\":\"n1\",\"orderId\":1,\"title\":\"Spa\","
            + "\"nameContent\":\"spa\",\"detail\":\"Open\",\"mainImageUrl\":\"img/spa.jpg\",\"mediaType\":\"image\",\"isNew\":true}]";
    private static final String HOTEL = "{\"meta\":{\"name\":\"Pullman Rive Gauche\",\"code\":\"1234\",\"lang\":\"fr\",\"mark\":\"PUL\","
            + "\"brand\":\"Pullman\",\"url\":\"u\",\"last-modified\":\"x\"},\"price\":{\"amount\":\"150\",\"currency\":\"EUR\",\"maj\":\"m\"},"
            + "\"info\":{\"desc\":[\"Nice\"],\"access\":[\"Metro\"],\"address\":{\"add1\":\"8 rue\",\"add2\":\"\",\"add3\":\"\",\"cp\":\"75015\","
            + "\"town\":\"Paris\",\"country\":\"France\",\"tel\":\"01\",\"fax\":\"02\",\"email\":\"h@x\"},\"services\":[{\"pool\":true}],"
            + "\"gps\":{\"x\":2.29,\"y\":48.84}},\"medias\":[{\"cat\":\"HO\",\"file\":\"a.jpg\",\"346x260\":\"t.jpg\",\"1024x768\":\"l.jpg\"}]}";

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==";

    private HttpServer server;
    private final AtomicInteger newsHits = new AtomicInteger();
    private final Map<String, String> agents = new HashMap<String, String>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            agents.put(path, exchange.getRequestHeaders().getFirst("user-agent"));
            String body = "{\"code\":404,\"message\":\"unknown hotel\"}";
            int status = 404;
            if (path.endsWith("/news/list/fr")) {
                newsHits.incrementAndGet();
                body = NEWS;
                status = 200;
            } else if (path.endsWith("/1234_fr.js")) {
                body = HOTEL;
                status = 200;
            }
            byte[] bytes = path.endsWith(".png") ? Base64.getDecoder().decode(PNG) : body.getBytes("UTF-8");
            status = path.endsWith(".png") ? 200 : status;
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty(HostSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop(0);
    }

    @Test
    public void loadsTheNewsListOnceWithinItsMaxAgeAndAgainOnRefresh() {
        String url = "http://cms.agency.example/rest/pullman/news/list/fr?version=v1";
        Result first = new Result();
        AnalyticsHelper.loadData(context, url, 14400000L, false, first, new NewsParser());
        assertEquals("Spa", ((Folder) ((List<?>) first.await()).get(0)).getToken());

        Result cached = new Result();
        AnalyticsHelper.loadData(context, url, 14400000L, false, cached, new NewsParser());
        cached.await();
        assertEquals(1, newsHits.get());
        Result refreshed = new Result();
        AnalyticsHelper.loadData(context, url, 14400000L, true, refreshed, new NewsParser());
        refreshed.await();
        assertEquals(2, newsHits.get());
        assertFalse(AnalyticsHelper.getLastUpdateTime(url) == 0);
    }

    @Test
    public void loadsAHotelSheetWithItsHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("user-agent", "linux");
        Result result = new Result();
        AnalyticsHelper.loadDataWithHeaders(context, "http://www.hotels.example/fh/scripts/1234_fr.js", 86400000L, false, result,
                new HotelParser(), headers);
        Hotel2 hotel = (Hotel2) result.await();
        assertEquals("Paris", hotel.getCity());
        assertEquals("a.jpg", hotel.getImage());
        assertEquals("linux", agents.get("/www.hotels.example/fh/scripts/1234_fr.js"));
    }

    @Test
    public void putsAPictureIntoAnImageViewWhenNoCallbackIsGiven() {
        ImageView view = new ImageView(context);
        AnalyticsHelper.loadImage(context, "http://cms.agency.example/img/spa.png", view, 14400000L, null);
        long end = System.currentTimeMillis() + 10000;
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void reportsAFailedLoadThroughOnComplete() {
        Result result = new Result();
        AnalyticsHelper.loadData(context, "http://www.hotels.example/fh/scripts/9999_fr.js", 86400000L, false, result, new HotelParser());
        assertEquals("failed: unknown hotel", result.await());
    }

    /** Waits on the main looper for the one answer of a load. */
    static class Result implements StatusCallback {
        private Object value;
        private boolean done;

        public void onResult(Object result) {
            value = result;
            done = true;
        }

        public void onComplete(boolean status, String message) {
            value = (status ? "done: " : "failed: ") + message;
            done = true;
        }

        Object await() {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.yield();
            }
            return value;
        }
    }
}
