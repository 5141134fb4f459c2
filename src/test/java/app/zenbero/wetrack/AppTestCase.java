package app.zenbero.wetrack;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.storage.KeyValueStorage;
import core.app.common.model.UserProfile;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.StandInServer;
import toothpick.Scope;
import toothpick.Toothpick;

import static org.junit.Assert.assertNotNull;

/**
 * Runs the app under Robolectric through its own Application, Toothpick module, repositories and
 * OkHttp against the server stand-in; Rx work runs on the calling thread so a test reads results at once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String PASSWORD = "secret";

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start();
        }
        System.setProperty("wetrack.server", server.url());
    }

    /** Screens of earlier tests stay registered on EventBus's default instance: each test gets a new one. */
    @Before
    public void newEventBus() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void runRxOnCallingThread() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** The application's scope, where MayakApp's module binds storage, repositories and clients. */
    protected static Scope scope() {
        return Toothpick.openScope(RuntimeEnvironment.getApplication());
    }

    protected static KeyValueStorage storage() {
        return scope().getInstance(KeyValueStorage.class);
    }

    /** Registers a new account on the server and signs in as LoginPresenter does; returns its phone. */
    protected static String signIn() {
        String phone = "7" + (9000000000L + System.nanoTime() % 1000000000L);
        server.registerAccount(null, phone, PASSWORD, "Parent");
        storage().setUserProfile(new UserProfile(phone));
        storage().setPassword(PASSWORD);
        storage().setUserProfile(scope().getInstance(DataRepository.class).login().blockingFirst().body().getData());
        return phone;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Started, then recreated as after a rotation: the fragment manager restores its fragments. */
    protected static <T extends Activity> T recreated(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().recreate().get();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }
}
