/*
 * Robolectric tests that drive a real StarsMainActivity. start() builds and sets up a fresh
 * activity before each test. The tests check its lifecycle, its compression round trip and failure
 * results, and the commands that MrNCallJava and the quit dialog pass on. They also reach its
 * private payment parser by reflection. Calls into native code are observed through the log lines
 * tagged "game" that they leave, read back by nativeLog().
 */
package jp.co.zenrerix.hunter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Base64;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StarsMainActivityTest {

    private ActivityController<StarsMainActivity> controller;
    private StarsMainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so every test begins with a resumed activity
        // whose onCreate has already run.
        controller = Robolectric.buildActivity(StarsMainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns only the message text of entries tagged "game", in log order; the tests expect each
     * native call to appear as "MrNCallC n".
     */
    private static List<String> nativeLog() {
        return ShadowLog.getLogsForTag("game").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Idling the main looper runs the button's click handler and anything it posts, so assertions
     * made afterwards see the result.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDeclaredField finds only fields declared on StarsMainActivity itself, not inherited ones.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = StarsMainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void startsAndRunsThroughItsLifecycle() {
        assertSame(activity, StarsMainActivity.mActivity);
        assertEquals("com.raldarel.android.star.vivo", activity.getPackageName());
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void compressedDataDecompressesToTheInput() {
        byte[] input = new byte[300];
        for (int i = 0; i < input.length; i++)
            input[i] = (byte) (i % 7);
        byte[] packed = Base64.decode(activity.DoCompressionData(input), Base64.DEFAULT);
        // Bytes 5 to 12 must hold the input length, 300, as eight little-endian bytes: 300 =
        // 0x012C, giving 2C 01 followed by six zeros.
        assertArrayEquals(new byte[] {0x2C, 0x01, 0, 0, 0, 0, 0, 0}, Arrays.copyOfRange(packed, 5, 13));
        assertArrayEquals(input, Base64.decode(activity.DoDecompressionData(packed), Base64.DEFAULT));
    }

    @Test
    public void decompressFailuresGiveNullOrEmpty() {
        byte[] packed = Base64.decode(activity.DoCompressionData(new byte[] {1, 2, 3}), Base64.DEFAULT);
        // Cut to 4 bytes the input yields null; cut to 9 bytes, which keeps part of the length
        // field, it yields an empty string.
        assertNull(activity.DoDecompressionData(Arrays.copyOf(packed, 4)));
        assertEquals("", activity.DoDecompressionData(Arrays.copyOf(packed, 9)));
    }

    @Test
    public void engineStartSendsNinetyNineAndOtherCommandsNothing() {
        // The command match is case-sensitive: "Start" sends nothing and only "start" sends 99.
        StarsMainActivity.MrNCallJava("Start");
        assertTrue(nativeLog().isEmpty());
        StarsMainActivity.MrNCallJava("start");
        assertEquals(List.of("MrNCallC 99"), nativeLog());
    }

    @Test
    public void quitSendsFiftyOnlyWhenConfirmed() {
        StarsMainActivity.MrNCallJava("Quit");
        // Cancelling the exit dialog must send nothing, so 50 is sent only after a positive click.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(nativeLog().isEmpty());
        StarsMainActivity.MrNCallJava("Quit");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("MrNCallC 50"), nativeLog());
    }

    @Test
    public void paymentKeepsTheOrderIdAndAmount() throws Exception {
        Method pay = StarsMainActivity.class.getDeclaredMethod("_stratPayment_CY", String.class);
        pay.setAccessible(true);
        // The input is split on "|" and the fifth field becomes the order id; its last "#@#" part,
        // 1999.9, must come out as 19.99 within 1e-9.
        pay.invoke(activity, "0|1|2|3|order-7|5|6|a#@#b#@#c#@#d#@#e#@#1999.9");
        assertEquals("order-7", field(activity, "orderID"));
        assertEquals(19.99, (double) field(activity, "goodsAmount"), 1e-9);
    }
}
