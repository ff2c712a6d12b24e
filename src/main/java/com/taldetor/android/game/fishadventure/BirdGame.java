/*
 * Acts as the libGDX game object for the app and keeps one static instance that other code reaches
 * through getInstance(). It links the GL render thread and the Android UI thread. Work for the
 * render thread is queued with queueTask and drained at the start of each render() call. Dialog
 * and panel changes are posted to the activity's UI thread as small Runnable task objects. Each
 * frame, render() drives the current screen, the registered TickSource updatables and the
 * TweenManager with one shared delta. It also shows the connection and server error dialogs,
 * switches between the main and cage screens, loads the items XML and writes the owner's cage to
 * an XML file.
 */
package com.taldetor.android.game.fishadventure;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.activity.MainActivity;
import com.taldetor.android.game.fishadventure.billing.BillingService;
import com.taldetor.android.game.fishadventure.billing.MarketBillingService;
import com.taldetor.android.game.fishadventure.billing.StoreBillingService;
import com.taldetor.android.game.fishadventure.toppanel.TopPanel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import garteto.actor.DraggableActor;
import garteto.actor.FishActor;
import garteto.animation.TweenTargetAccessor;
import garteto.screen.GameScreen;
import garteto.screen.MainScreen;
import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.scene.AquariumScreen;
import garteto.birdland.AnimationParser;
import garteto.birdland.UserData;
import garteto.util.Config;
import garteto.util.FpsCounter;
import garteto.util.GameTimer;
import garteto.util.TickSource;
import garteto.util.ToastUtil;
import garteto.shop.StyledAlertDialog;
import garteto.net.HttpRequester;
import garteto.parser.XmlLoader;
import garteto.download.CacheDownloader;
import garteto.db.GameDatabase;
import garteto.api.FishApi;

public class BirdGame extends com.badlogic.gdx.Game
{

    public static boolean enabled = true;
    private static BirdGame instance;
    /**
     * Receives every frame's delta from render().
     */
    private final FpsCounter fpsCounter = new FpsCounter(5, "birdland fps");
    private final int maxTicks = 10;
    public AnimationParser itemsData;
    private GameScreen cageScene;
    private MainScreen mainScene;
    public Activity context;
    public MainActivity activity;
    public BillingService billing;
    /**
     * Runnables queued from any thread through queueTask. Both adding and draining lock on this
     * list, and render() empties it before the screen is rendered each frame.
     */
    private ArrayList pendingTasks;
    /**
     * Holds the objects whose onTick(delta) is called after the screen each frame, read by index
     * in render().
     */
    private ArrayList updatables;
    public TweenManager tweenManager;
    public Bitmap bitmap;
    public TopPanel topPanel;
    public boolean paused;
    public boolean stopped;
    /**
     * Package-private so GameTickListener can count consecutive low-fps timer ticks against
     * tickThreshold. The threshold starts at 30 in the constructor and doubles after each warning.
     */
    int tickCounter;
    int tickThreshold;
    private GameTimer timer;
    /**
     * The connection dialog from checkConnection and the dialogs from showErrorDialog share this
     * field, so while one is visible the other is not created.
     */
    private StyledAlertDialog dialog;
    /**
     * Built on the first server error and reused afterwards.
     */
    private StyledAlertDialog errorDialog;
    public long frameCount;

    /**
     * Registers the singleton before anything can call getInstance(). It also sets up the Tween
     * engine so that Node objects can be animated through TweenTargetAccessor.
     */
    public BirdGame(MainActivity mainActivity)
    {
        pendingTasks = new ArrayList();
        updatables = new ArrayList();
        paused = false;
        stopped = false;
        tickThreshold = 30;
        tickCounter = 0;
        // The timer is created here, but it is only ticked if it is added to updatables below.
        timer = new GameTimer(5.0F, true, new GameTickListener(this));
        dialog = null;
        errorDialog = null;
        // Starts at -1 so the first counted frame in render() brings it to 0.
        frameCount = -1L;
        activity = mainActivity;
        context = activity;
        instance = this;
        // The low-fps watchdog runs each frame only when the animation quality preference reads 1.
        if (GamePrefs.getInstance().getAnimQuality(1) == 1)
            addUpdatable(timer);
        // The accessor must be registered before any tween targets a Node, or the TweenManager
        // cannot read or write its values.
        Tween.setCombinedAttributesLimit(5);
        Tween.registerAccessor(garteto.scenegraph.Node.class, new TweenTargetAccessor());
        tweenManager = new TweenManager();
    }

    /**
     * Returns the most recently constructed BirdGame, or null before any constructor has run.
     */
    public static BirdGame getInstance()
    {
        return instance;
    }

    /**
     * Any exception is swallowed, including the NullPointerException thrown when no dialog has
     * been created yet.
     */
    public void dismissDialog()
    {
        try
        {
            dialog.dismiss();
            return;
        }
        catch (Exception e)
        {
            return;
        }
    }

    /**
     * With showServerError set, the server error dialog (status -1) is shown first. Only the offline dialog
     * is dismissed afterwards, so the error dialog stays up.
     */
    public void checkConnection(boolean showServerError)
    {
        // The check goes through the singleton's context, so a BirdGame must already be
        // constructed.
        if (HttpRequester.isNetworkAvailable(getInstance().context))
        {
            Log.d("NetworkConnectivityListener", "state connected");
            if (showServerError)
            {
                showServerError(-1);
                dismissDialog();
            } else
            {
                dismissDialog();
            }
        } else
        {
            // no connection: show the offline dialog once
            try
            {
                if (dialog == null || !dialog.isShowing())
                {
                    dialog = ToastUtil.createDialog(context, 4);
                    dialog.show();
                }
            }
            catch (Exception e)
            {
                // If the dialog cannot be created or shown, the process exits instead of
                // continuing without a connection.
                System.exit(0);
            }
        }
    }

    /**
     * Builds the error dialog once, with a restart button wired to restartApp through
     * RestartClickListener, and shows it unless it is already visible. statusCode is only logged.
     */
    public void showServerError(int statusCode)
    {
        DebugLog.debug("showServerErrorDialog , statusCode: " + statusCode);
        if (errorDialog == null)
        {
            errorDialog = new StyledAlertDialog(activity);
            errorDialog.setMessage(R.string.server_error);
            errorDialog.setButton(R.string.restart, new RestartClickListener(this));
        }
        try
        {
            if (!errorDialog.isShowing())
                errorDialog.show();
            return;
        }
        catch (Exception exception)
        {
            // A failure to show the dialog ends the process.
            System.exit(0);
        }
    }

    /**
     * Shares the dialog field with the offline dialog, so nothing new is shown while either is
     * visible. A non-empty report is sent as an error report only after the dialog is shown.
     */
    public void showErrorDialog(int dialogType, String report)
    {
        if (dialog == null || !dialog.isShowing())
            try
            {
                dialog = ToastUtil.createDialog(context, dialogType);
                dialog.show();
                if (report != null && !report.equals(""))
                    FishApi.sendErrorReport(report, getInstance().context);
            }
            catch (Exception exception)
            {
                // Any exception in this block ends the process, including one thrown while sending
                // the report.
                System.exit(0);
            }
    }

    /**
     * Pass offUiThread true from threads other than the UI thread, so the dialog is built there
     * through ErrorDialogTask.
     */
    public void showErrorDialogOnThread(int dialogType, String report, boolean offUiThread)
    {
        if (offUiThread)
        {
            postToUiThread(new ErrorDialogTask(this, dialogType, report));
            return;
        } else
        {
            showErrorDialog(dialogType, report);
            return;
        }
    }

    /**
     * Returns false before any instance exists rather than dereferencing a null singleton.
     */
    public boolean isConnected()
    {
        boolean flag;
        if (getInstance() == null)
            flag = false;
        else
            flag = HttpRequester.isNetworkAvailable(getInstance().context);
        return flag;
    }

    @Override
    public void create()
    {
        mainScene = new MainScreen(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
        setScreen(mainScene);
    }

    @Override
    public void resume()
    {
        super.resume();
    }

    /**
     * Per-frame step. It does nothing once stopped is set or while no instance exists. Queued
     * tasks run before drawing, and the screen, updatables and tweens all get the same delta.
     */
    @Override
    public void render()
    {
        if (stopped || instance == null)
            return;
        frameCount = 1L + frameCount;
        // run the tasks queued for the render thread
        synchronized (pendingTasks)
        {
            // The lock is held while tasks run, so queueTask calls from other threads wait until
            // the queue is empty. A task that queues another task on this thread has it run in the
            // same pass, because the lock is reentrant and size() is checked again.
            while (pendingTasks.size() != 0)
            {
                // Removing from the front runs tasks in the order they were queued. Null entries
                // are skipped.
                Runnable runnable = (Runnable)pendingTasks.remove(0);
                if (runnable != null)
                    runnable.run();
            }
        }
        // Only the color buffer is cleared before the screen renders.
        com.badlogic.gdx.Gdx.graphics.getGL20().glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);
        float delta = com.badlogic.gdx.Gdx.graphics.getDeltaTime();
        fpsCounter.accumulate(delta);
        getScreen().render(delta);
        // size() is read again on each pass, so a TickSource appended during a tick is also ticked
        // in this frame.
        for (int i = 0; i < updatables.size(); i++)
            ((TickSource)updatables.get(i)).onTick(delta);
        // Tweens advance after the screen's render call for this frame.
        tweenManager.update(delta);
    }

    @Override
    public void resize(int width, int height)
    {
        DebugLog.debug("birdgame resize");
        super.resize(width, height);
    }

    /**
     * Scene 1 brings back the kept main screen. Scene 2 builds a new GameScreen on every call,
     * shows the top panel and picks a billing service from MainActivity.buildType. Any other value
     * only hides the panel. The hide task is posted before the show task, so for scene 2 the panel
     * ends up visible. With a build type other than the two checked here, billing keeps its
     * previous value.
     */
    public void switchScene(int scene)
    {
        if (topPanel != null)
            postToUiThread(new HidePanelTask(this));
        if (scene == 1)
        {
            if (!(getScreen() instanceof MainScreen))
                setScreen(mainScene);
        } else
        if (scene == 2)
        {
            cageScene = new GameScreen();
            setScreen(cageScene);
            postToUiThread(new ShowPanelTask(this));
            if (MainActivity.buildType.equals("2"))
            {
                billing = new MarketBillingService(this);
                return;
            }
            if (MainActivity.buildType.equals("5"))
                billing = new StoreBillingService(this);
        }
    }

    /**
     * Chooses where the items XML comes from by the configured itemsDataVersion and parses it into
     * a new AnimationParser. Versions up to 4 read the bundled asset. Higher versions read the
     * external cache copy, downloading it first when needed. Callers must handle a null return,
     * which means parsing failed.
     */
    public AnimationParser loadItemsData()
    {
        XmlLoader xmlloader = new XmlLoader();
        int version = GameSession.getInstance().userData.gameConfig.itemsDataVersion;
        String path = Config.assetDir + "items/items_data.xml";
        com.badlogic.gdx.Files.FileType filetype = com.badlogic.gdx.Files.FileType.Internal;
        // versions above 4 are kept in the external cache
        if (4 < version)
        {
            filetype = com.badlogic.gdx.Files.FileType.External;
            boolean cached = false;
            try
            {
                File file = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.taldetor.android.game.fishadventure/.cache/items/items_data.xml");
                // Any error while checking the file leaves cached false, which forces a download.
                cached = file.exists();
            }
            catch (Exception exception) { }
            // For example, with version 6 and a stored version of 5, the file is downloaded again
            // even though it exists. With a stored 6 and the file present, the cached copy is read
            // directly.
            if (GamePrefs.getInstance().getItemsDataVersion() < version || !cached)
            {
                try
                {
                    CacheDownloader.downloadFile(Config.resourceUrl + "items/items_data.xml", "/Android/data/com.taldetor.android.game.fishadventure/.cache/items/items_data.xml");
                    // The stored version is updated only after the download returns without
                    // throwing. A failed download deletes the cache file, resets the stored
                    // version to 4 and falls back to the internal asset.
                    GamePrefs.getInstance().setItemsDataVersion(version);
                    path = "/Android/data/com.taldetor.android.game.fishadventure/.cache/items/items_data.xml";
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    CacheDownloader.deleteCacheFile("/Android/data/com.taldetor.android.game.fishadventure/.cache/items/items_data.xml");
                    GamePrefs.getInstance().setItemsDataVersion(4);
                    path = Config.assetDir + "items/items_data.xml";
                    filetype = com.badlogic.gdx.Files.FileType.Internal;
                }
            } else
            {
                path = "/Android/data/com.taldetor.android.game.fishadventure/.cache/items/items_data.xml";
            }
        }
        AnimationParser parsedData = new AnimationParser();
        try
        {
            xmlloader.load(path, parsedData, filetype);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // The report records the path and file type that failed to parse.
            FishApi.sendErrorReport(ToastUtil.stackTraceToString(exception) + " itemsDataPath: " + path + " fileType: " + filetype + " ", getInstance().context);
            // Resetting the stored version to 4 means the next load with a version above 4
            // downloads again.
            GamePrefs.getInstance().setItemsDataVersion(4);
            // The type 3 dialog is posted to the UI thread only when deleteCacheFile returns true.
            if (CacheDownloader.deleteCacheFile("/Android/data/com.taldetor.android.game.fishadventure/.cache/items/items_data.xml"))
                getInstance().showErrorDialogOnThread(3, ToastUtil.stackTraceToString(exception), true);
            parsedData = null;
        }
        return parsedData;
    }

    @Override
    public void pause()
    {
        super.pause();
    }

    /**
     * Saves the cage only when the current user owns the current cage. Exceptions from that check
     * or the save are swallowed, and super.dispose() runs on every path.
     */
    @Override
    public void dispose()
    {
        if (GameSession.getInstance() == null)
        {
            super.dispose();
        } else
        {
            if (GameSession.getInstance().userData == null)
            {
                super.dispose();
            } else
            {
                try
                {
                    if (GameSession.getInstance().userData != null && GameSession.getInstance().userData.uid.equals(GameSession.getInstance().getCurrentCage().ownerId))
                    {
                        try
                        {
                            // saveCageData runs its own checks as well, so the cage is written
                            // only while the cage screen is current.
                            getInstance().saveCageData();
                        }
                        catch (IOException ioexception)
                        {
                            ioexception.printStackTrace();
                        }
                    }
                }
                catch (Exception exception) { }
                super.dispose();
                return;
            }
        }
    }

    /**
     * Callable from any thread. The task runs at the start of the next render() call.
     */
    public void queueTask(Runnable runnable)
    {
        synchronized (pendingTasks)
        {
            pendingTasks.add(runnable);
        }
    }

    /**
     * Activity.runOnUiThread runs the task at once when called on the UI thread and otherwise
     * posts it there.
     */
    public void postToUiThread(Runnable runnable)
    {
        activity.runOnUiThread(runnable);
    }

    public void addUpdatable(TickSource ticksource)
    {
        // A duplicate only logs a warning and is still added, so it is ticked twice per frame.
        if (updatables.contains(ticksource))
            DebugLog.warn("updateable contains " + ticksource + " updateble");
        updatables.add(ticksource);
    }

    /**
     * Removes the first occurrence only and reports whether the object was present.
     */
    public boolean removeUpdatable(TickSource ticksource)
    {
        return updatables.remove(ticksource);
    }

    /**
     * Only the main screen's flag changes. Nothing happens before create() has built it.
     */
    public void setSceneEnabled(boolean enabled)
    {
        if (mainScene != null)
            mainScene.enabled = enabled;
    }

    /**
     * The change is applied at the start of the next render() rather than immediately.
     */
    public void setSceneEnabledAsync(boolean enabled)
    {
        queueTask(new SetSceneEnabledTask(this, enabled));
    }

    /**
     * Adds the panel's view to the activity, so it has to run on the UI thread. ShowPanelTask
     * calls it there the first time the panel is needed.
     */
    public TopPanel createTopPanel()
    {
        TopPanel panel = new TopPanel(activity);
        ViewGroup view = panel.getView();
        view.setDrawingCacheEnabled(true);
        activity.addContentView(view, new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return panel;
    }

    public final void restartApp()
    {
        // relaunch the activity shortly after this process is killed
        PendingIntent pendingintent = PendingIntent.getActivity(activity.getBaseContext(), 0, new Intent(activity.getIntent()), activity.getIntent().getFlags());
        ((AlarmManager)activity.getSystemService(android.content.Context.ALARM_SERVICE)).set(AlarmManager.RTC, 2500L + System.currentTimeMillis(), pendingintent);
        // User data and the cage are saved before the kill. A cage save failure is only printed,
        // so the kill still happens.
        GamePrefs.getInstance().saveUserData();
        try
        {
            saveCageData();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Writes the aquarium's items and fishes as hand-built XML to cage_data.xml on external
     * storage. It returns without writing when there is no aquarium data or user, or when storage
     * is not writable. It also returns when the file cannot be opened, and that failure is logged.
     * Errors during the write propagate as IOException after the writer is closed.
     */
    public void saveCageData()
        throws IOException
    {
        UserData userdata;
        try
        {
            if (AquariumScreen.instance == null || AquariumScreen.instance.tankData == null)
                return;
            userdata = GameSession.getInstance().userData;
        }
        catch (Exception exception)
        {
            return;
        }
        // only the owner's cage is saved, and only while it is on screen
        if (userdata == null || getScreen() != cageScene || !AquariumScreen.instance.tankData.userId.equals(GameSession.getInstance().userData.uid))
            return;
        if (GameDatabase.getInstance().isActive())
            GameDatabase.getInstance().setState(1);
        FileWriter filewriter = null;
        try
        {
            File storageRoot = Environment.getExternalStorageDirectory();
            if (storageRoot.canWrite())
            {
                File cageFile = new File(storageRoot, "/Android/data/com.taldetor.android.game.fishadventure/.cache/cage_data.xml");
                if (!cageFile.exists())
                    cageFile.createNewFile();
                // FileWriter truncates earlier content, so each save replaces the whole file.
                filewriter = new FileWriter(cageFile);
            }
        }
        catch (IOException ioexception)
        {
            Log.e("BirdLand - Wallpaper", "Could not write file " + ioexception.getMessage());
        }
        if (filewriter == null)
            return;
        ArrayList items = AquariumScreen.instance.getItems();
        ArrayList fishes = AquariumScreen.instance.getFishes();
        try
        {
        filewriter.write("<cage>");
        filewriter.write("<path image=\"" + Config.fishesDir + "\" xml=\"" + Config.fishesXmlPath + "\" />");
        filewriter.write("<theme path=\"" + GameSession.getInstance().getCurrentCage().backgroundPath + "\" embed=\"" + GameSession.getInstance().getCurrentCage().fromEmbed + "\"/>");
        filewriter.write("<items>");
        // Item x is divided by screenSize[1] and y by screenSize[0], which stores positions as
        // fractions. For example, x 240 with an entry of 480 is written as 0.5. The depth
        // attribute holds the actor's scale.
        for (DraggableActor draggableactor : (ArrayList<DraggableActor>)items)
            filewriter.write("<item itemId=\"" + draggableactor.data.itemId + "\" packId=\"" + draggableactor.data.packId + "\" isanimated=\"" + draggableactor.data.animated + "\" isfeed=\"" + draggableactor.data.isFood + "\" isstandable=\"" + draggableactor.data.standable + "\" currentValue=\"" + draggableactor.data.currentValue + "\" maxValue=\"" + draggableactor.data.maxValue + "\"  depth=\"" + draggableactor.scale + "\" height=\"" + draggableactor.height + "\" name=\"" + draggableactor.name + "\" originX=\"" + draggableactor.originX + "\" originY=\"" + draggableactor.originY + "\" rotation=\"" + draggableactor.rotation + "\" scaleX=\"" + draggableactor.scaleX + "\" scaleY=\"" + draggableactor.scaleY + "\" type=\"" + draggableactor.type + "\" width=\"" + draggableactor.width + "\" x=\"" + draggableactor.x / Config.screenSize[1] + "\" y=\"" + draggableactor.y / Config.screenSize[0] + "\"/>");
        filewriter.write("</items>");
        filewriter.write("<fishes>");
        // Fish entries store size, transform and fish data but no position. age is taken from
        // fishData.stage.
        for (FishActor fishactor : (ArrayList<FishActor>)fishes)
            filewriter.write("<fish color=\"" + fishactor.fishData.colors + "\" specie=\"" + fishactor.fishData.specie + "\" embed=\"" + fishactor.fishData.fromEmbed + "\" age=\"" + fishactor.fishData.stage + "\" height=\"" + fishactor.height + "\" name=\"" + fishactor.name + "\" originX=\"" + fishactor.originX + "\" originY=\"" + fishactor.originY + "\" rotation=\"" + fishactor.rotation + "\" scaleX=\"" + fishactor.scaleX + "\" scaleY=\"" + fishactor.scaleY + "\" width=\"" + fishactor.width + "\" title=\"" + fishactor.fishData.title + "\"/>");
        filewriter.write("</fishes>");
        filewriter.write("</cage>");
        filewriter.flush();
        }
        finally
        {
        // Closing in finally releases the file even when a write throws.
        filewriter.close();
        }
    }

}
