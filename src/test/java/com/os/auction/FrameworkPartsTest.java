/*
 * Tests the framework parts an app calls, using the shared test base's helpers (start, idle,
 * waitUntil, app, server). It covers the per-name database manager queue, connectivity broadcasts
 * reaching the active screen, the seeded AES helper, file reading and long-output commands,
 * power-of-two image decoding, and the query strings of request addresses. The private load helper
 * queues a listener task and polls until the task's completion callback stores an answer. Because
 * each manager runs its tasks in order, that helper also waits for every task queued before it.
 */
package com.os.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.os.soft.rad.activity.AbstractBaseActivity;
import com.os.soft.rad.context.AppContext;
import com.os.soft.rad.context.Enums;
import com.os.soft.rad.db.IDBListener;
import com.os.soft.rad.db.OSDBManager;
import com.os.soft.rad.db.OSDataBase;
import com.os.soft.rad.utils.FileUtils;
import com.os.soft.rad.utils.ImageUtils;
import com.os.soft.rad.utils.OSHttpUtils;
import com.ta.utdid2.android.utils.AESUtils;

import org.apache.harmony.security.provider.crypto.CryptoProvider;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The framework's parts that callers use: the database manager, network state, the AES helper,
 * files and commands, images, request addresses.
 */
public class FrameworkPartsTest extends AppTestBase {

    @Test
    public void aDatabaseRunsItsTasksInOrderOnItsThreadAndAnswersOnTheMainThread() {
        // Asking twice for the same name must return the one instance, so every task below goes to
        // the same queue.
        OSDBManager notes = OSDBManager.getInstance("notes");
        assertSame(notes, OSDBManager.getInstance("notes"));
        // The create and insert tasks are queued without waiting. Running in queue order is what
        // makes the table exist before the first insert.
        notes.executeInDataBase(db -> db.execute("CREATE TABLE note (id INTEGER PRIMARY KEY, text TEXT)"));
        for (String text : new String[]{"first", "second", "third"}) {
            // Each loop value is captured by its own lambda and bound as the statement's
            // parameter, so the three rows keep insertion order by id.
            notes.executeInDataBase(db -> db.execute("INSERT INTO note (text) VALUES (?)", text));
        }
        List<Thread> threads = new ArrayList<>();
        // The query is queued after the inserts, so it sees all three rows. The threads list gets
        // the query's thread first and then the callback's thread from load.
        List<String> shown = load(notes, db -> {
            threads.add(Thread.currentThread());
            List<String> texts = new ArrayList<>();
            db.query("SELECT text FROM note ORDER BY id").forEach(row -> texts.add(row.get("text")));
            return texts;
        }, threads);
        assertEquals(Arrays.asList("first", "second", "third"), shown);
        // Index 0 is the thread that ran doLoadData, which must be the database thread and not the
        // main one.
        assertNotEquals(Looper.getMainLooper().getThread(), threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
    }

    @Test
    public void aFailingTaskGoesToItsErrorListenerAndTheQueueGoesOn() {
        OSDBManager store = OSDBManager.getInstance("store");
        // Synchronized because the error listener may add from the database thread while the test
        // thread reads.
        List<Exception> errors = Collections.synchronizedList(new ArrayList<>());
        // No table named missing is ever created in "store", so this statement throws and its
        // exception goes to the error listener.
        store.executeInDataBase(db -> db.execute("INSERT INTO missing (text) VALUES (?)", "x"), errors::add);
        List<String> completed = new ArrayList<>();
        // The query here throws inside doLoadData, so onLoadDataCompleted is never reached and
        // completed stays empty.
        store.executeInDataBase(new IDBListener<String>() {
            @Override
            public void onLoadDataCompleted(String s) {
                completed.add(s);
            }

            @Override
            public String doLoadData(OSDataBase db) {
                return db.query("SELECT text FROM missing").toString();
            }
        }, errors::add);
        // A third task queued after both failures still answers. Since it runs last, both errors
        // have already been passed on when the count is checked.
        assertEquals("went on", load(store, db -> "went on", new ArrayList<>()));
        assertEquals(2, errors.size());
        assertTrue(completed.isEmpty());
    }

    @Test
    public void networkChangesReachTheActiveScreenAndIsNetworkOk() {
        NetScreen screen = start(NetScreen.class);
        // Every application made in this JVM registered its observer (statics outlive them here), so a
        // change may be told more than once.
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network is what the framework reads as no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(AppContext.isNetworkOk());
        // The set collapses repeated notifications and keeps first-seen order, so only the
        // distinct events are compared.
        assertEquals(Collections.singleton("disconnect"), new LinkedHashSet<>(screen.events));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(AppContext.isNetworkOk());
        // The wifi network type must arrive as NetType.WIFI, and its connect event must come after
        // the earlier disconnect.
        assertEquals(Arrays.asList("disconnect", "connect " + Enums.NetType.WIFI), new ArrayList<>(new LinkedHashSet<>(screen.events)));
    }

    @Test
    public void textEncryptedWithASeedComesBackWithThatSeedOnly() {
        Security.addProvider(new CryptoProvider()); // the host's part: the old platform installed it
        try {
            // Mixing multi-byte characters with ASCII checks that the round trip keeps the bytes
            // intact.
            String text = "拍卖 auction 2.0.4";
            String secret = AESUtils.encrypt("seed one", text);
            assertNotNull(secret);
            assertNotEquals(text, secret);
            assertEquals(text, AESUtils.decrypt("seed one", secret));
            // Only inequality is asserted for a wrong seed, whether decrypt gives null or other
            // text.
            assertNotEquals(text, AESUtils.decrypt("seed two", secret));
        } finally {
            // Removing the provider in finally leaves the provider list as it was for later tests,
            // even when an assertion fails.
            Security.removeProvider("Crypto");
        }
    }

    @Test
    public void filesAreLetGoAndACommandWithMuchOutputEnds() throws Exception {
        File file = File.createTempFile("content", ".txt");
        Files.write(file.toPath(), "第一行\nsecond".getBytes(StandardCharsets.UTF_8));
        // Counts this process's open descriptors through /proc, which only works on Linux hosts.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 200; i++) {
            assertEquals("第一行second", FileUtils.getFileContent(file));
        }
        // Reading 200 times while gaining fewer than 100 descriptors shows the reads close their
        // files. The slack allows for descriptors opened elsewhere.
        assertTrue(new File("/proc/self/fd").list().length < open + 100);

        // If the output were not drained, the command would block once the pipe filled. The daemon
        // flag keeps a stuck thread from holding the JVM open.
        Thread run = new Thread(() -> FileUtils.runCommand("seq 200000", true)); // far more than a pipe holds
        run.setDaemon(true);
        run.start();
        run.join(10_000);
        assertFalse(run.isAlive());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageStreamIsScaledDownByPowersOfTwo() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 200×100 PNG serves as the source stream.
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // With a 60×60 target, halving gives 200→100→50. So the width lands at 50, the first
        // power-of-two step not above 60, and the height follows at 25.
        BitmapDrawable image = (BitmapDrawable) ImageUtils.getMinimumDrawable(app(),
                new ByteArrayInputStream(png.toByteArray()), 60, 60);
        assertEquals(50, image.getBitmap().getWidth());
        assertEquals(25, image.getBitmap().getHeight());
    }

    @Test
    public void queryValuesArriveAsTheyWereGiven() {
        // The space, ampersand, equals sign and non-ASCII character would each corrupt the query
        // if left unencoded.
        Map<String, String> params = Collections.singletonMap("q", "a b&c=d 拍");
        // Only the built request's URL is read; the empty listeners ignore whatever answer comes
        // back.
        String url = OSHttpUtils.getString(server.baseUrl() + "/page", params, response -> { }, error -> { }).getUrl();
        // clientType is present even though params did not hold it, so the framework adds it.
        assertEquals("1", Uri.parse(url).getQueryParameter("clientType"));
        assertEquals("a b&c=d 拍", Uri.parse(url).getQueryParameter("q"));
    }

    /** Queues a load and waits for its answer on the main thread, noting that thread. */
    private static <T> T load(OSDBManager manager, Function<OSDataBase, T> query, List<Thread> threads) {
        // A list holds the answer because the anonymous listener can only capture effectively
        // final locals.
        List<T> answer = new ArrayList<>();
        manager.executeInDataBase(new IDBListener<T>() {
            @Override
            public void onLoadDataCompleted(T t) {
                threads.add(Thread.currentThread());
                answer.add(t);
            }

            @Override
            public T doLoadData(OSDataBase db) {
                return query.apply(db);
            }
        });
        // Polls until the completion callback has stored a value, then returns the first one.
        waitUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** A caller's screen, built on the framework's base activity. */
    public static class NetScreen extends AbstractBaseActivity {
        /**
         * Filled by the base activity's network callbacks and read by the test after idling.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onNetConnect(Enums.NetType netType) {
            events.add("connect " + netType);
        }

        @Override
        public void onNetDisconnect() {
            events.add("disconnect");
        }
    }
}
