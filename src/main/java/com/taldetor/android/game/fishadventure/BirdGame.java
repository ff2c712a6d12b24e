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
import garteto.db.DbVersion;
import garteto.api.FishApi;

/**
 * Game root. Each new instance replaces the static one, render-thread tasks wait in pendingTasks,
 * and every TickSource in updatables is advanced once per frame.
 */
public class BirdGame extends com.badlogic.gdx.Game
{

    public static boolean enabled = true;
    private static BirdGame instance;
    private final FpsCounter fpsCounter = new FpsCounter(5, "birdland fps");
    private final int maxTicks = 10;
    public AnimationParser itemsData;
    private GameScreen cageScene;
    private MainScreen mainScene;
    public Activity context;
    public MainActivity activity;
    public BillingService billing;
    private ArrayList pendingTasks;
    private ArrayList updatables;
    public TweenManager layers;
    public Bitmap bitmap;
    public TopPanel topPanel;
    public boolean paused;
    public boolean stopped;
    int tickCounter;
    int tickThreshold;
    private GameTimer timer;
    private StyledAlertDialog dialog;
    private StyledAlertDialog errorDialog;
    public long frameCount;

    public BirdGame(MainActivity mainActivity)
    {
        pendingTasks = new ArrayList();
        updatables = new ArrayList();
        paused = false;
        stopped = false;
        tickThreshold = 30;
        tickCounter = 0;
        timer = new GameTimer(5.0F, true, new GameTickListener(this));
        dialog = null;
        errorDialog = null;
        // Starts at -1 so the first counted frame in render() brings it to 0.
        frameCount = -1L;
        activity = mainActivity;
        context = activity;
        instance = this;
        // The timer only runs while it is in updatables, so with any other animation quality
        // GameTickListener never fires.
        if (GamePrefs.getInstance().getAnimQuality(1) == 1)
            addUpdatable(timer);
        Tween.setCombinedAttributesLimit(5);
        Tween.registerAccessor(garteto.scenegraph.Node.class, new TweenTargetAccessor());
        layers = new TweenManager();
    }

    /**
     * Null until the first BirdGame is constructed.
     */
    public static BirdGame getInstance()
    {
        return instance;
    }

    /**
     * Every failure is swallowed, including the case where no dialog has been created yet.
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
     * With flag set, the server error dialog (status -1) is shown first. Only the offline dialog
     * is dismissed afterwards, so the error dialog stays up.
     */
    public void checkConnection(boolean flag)
    {
        if (HttpRequester.isNetworkAvailable(getInstance().context))
        {
            Log.d("NetworkConnectivityListener", "state connected");
            if (flag)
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
                // This check keeps repeated calls from stacking offline dialogs. If creating or
                // showing the dialog throws, the process exits.
                if (dialog == null || !dialog.isShowing())
                {
                    dialog = ToastUtil.createDialog(context, 4);
                    dialog.show();
                }
            }
            catch (Exception e)
            {
                System.exit(0);
            }
        }
    }

    /**
     * The error dialog is built once and reused. Its button calls restartApp, and a failure to
     * show it exits the process.
     */
    public void showServerError(int i)
    {
        DebugLog.debug((new StringBuilder("showServerErrorDialog , statusCode: ")).append(i).toString());
        if (errorDialog == null)
        {
            errorDialog = new StyledAlertDialog(activity);
            errorDialog.setMessage(2131100242);
            errorDialog.setButton(2131100224, new RestartClickListener(this));
        }
        try
        {
            if (!errorDialog.isShowing())
                errorDialog.show();
            return;
        }
        catch (Exception exception)
        {
            System.exit(0);
        }
    }

    /**
     * Shares the dialog field with the offline dialog, so nothing new is shown while either is
     * visible. A non-empty s is sent as an error report only after the dialog is shown.
     */
    public void showErrorDialog(int i, String s)
    {
        if (dialog == null || !dialog.isShowing())
            try
            {
                dialog = ToastUtil.createDialog(context, i);
                dialog.show();
                if (s != null && !s.equals(""))
                    FishApi.sendErrorReport(s, getInstance().context);
            }
            catch (Exception exception)
            {
                System.exit(0);
            }
    }

    /**
     * Pass flag true from threads other than the UI thread, so the dialog is built there through
     * ErrorDialogTask.
     */
    public void showErrorDialogOnThread(int i, String s, boolean flag)
    {
        if (flag)
        {
            postToUiThread(new ErrorDialogTask(this, i, s));
            return;
        } else
        {
            showErrorDialog(i, s);
            return;
        }
    }

    /**
     * Returns false rather than failing when no game has been constructed yet.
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
     * tasks run before drawing, and the screen, updatables and layers all get the same delta f.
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
            // The lock is held while draining, and it is reentrant, so a task that queues another
            // task gets it run in the same pass. Other threads calling queueTask block until the
            // queue is empty. Null entries are skipped.
            while (pendingTasks.size() != 0)
            {
                Runnable runnable = (Runnable)pendingTasks.remove(0);
                if (runnable != null)
                    runnable.run();
            }
        }
        com.badlogic.gdx.Gdx.graphics.getGL20().glClear(0x4000);
        float f = com.badlogic.gdx.Gdx.graphics.getDeltaTime();
        fpsCounter.accumulate(f);
        getScreen().render(f);
        // The size is read on every pass, so an updatable added during an update is ticked in the
        // same frame.
        for (int i = 0; i < updatables.size(); i++)
            ((TickSource)updatables.get(i)).onTick(f);
        layers.update(f);
    }

    @Override
    public void resize(int i, int j)
    {
        DebugLog.debug("birdgame resize");
        super.resize(i, j);
    }

    /**
     * 1 reuses the main screen. 2 builds a new GameScreen every call and shows the top panel. Any
     * other value only hides the panel. Billing is chosen by build type "2" or "5", and any other
     * type leaves billing as it was.
     */
    public void switchScene(int i)
    {
        if (topPanel != null)
            postToUiThread(new HidePanelTask(this));
        if (i == 1)
        {
            if (!(getScreen() instanceof MainScreen))
                setScreen(mainScene);
        } else
        if (i == 2)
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
     * Versions up to 4 load the locale file as Internal. Above 4 the cached copy is used, and it
     * is downloaded again when the stored version is lower or the file cannot be found. Example:
     * config version 6 with stored version 5 downloads the file and stores 6.
     */
    public AnimationParser loadItemsData()
    {
        XmlLoader xmlloader = new XmlLoader();
        int i = GameSession.getInstance().userData.gameConfig.itemsDataVersion;
        String s = (new StringBuilder()).append(Config.assetDir).append("items/items_data.xml").toString();
        com.badlogic.gdx.Files.FileType filetype = com.badlogic.gdx.Files.FileType.Internal;
        // versions above 4 are kept in the external cache
        if (4 < i)
        {
            filetype = com.badlogic.gdx.Files.FileType.External;
            boolean flag = false;
            try
            {
                File file = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.taldetor.android.game.fishadventure/.cache/items/items_data.xml");
                // If the existence check throws, the file counts as absent and is downloaded.
                boolean flag1 = file.exists();
                flag = flag1;
            }
            catch (Exception exception1) { }
            boolean flag2 = GamePrefs.getInstance().getItemsDataVersion() < i || !flag;
            if (flag2)
            {
                try
                {
                    CacheDownloader.downloadFile((new StringBuilder()).append(Config.resourceUrl).append("items/items_data.xml").toString(), "/Android/data/com.taldetor.android.game.fishadventure/.cache/items/items_data.xml");
                    GamePrefs.getInstance().setItemsDataVersion(i);
                    s = "/Android/data/com.taldetor.android.game.fishadventure/.cache/items/items_data.xml";
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    CacheDownloader.deleteCacheFile("/Android/data/com.taldetor.android.game.fishadventure/.cache/items/items_data.xml");
                    GamePrefs.getInstance().setItemsDataVersion(4);
                    s = (new StringBuilder()).append(Config.assetDir).append("items/items_data.xml").toString();
                    filetype = com.badlogic.gdx.Files.FileType.Internal;
                }
            } else
            {
                s = "/Android/data/com.taldetor.android.game.fishadventure/.cache/items/items_data.xml";
            }
        }
        AnimationParser parsedData = new AnimationParser();
        try
        {
            xmlloader.load(s, parsedData, filetype);
        }
        catch (Exception exception2)
        {
            exception2.printStackTrace();
            FishApi.sendErrorReport((new StringBuilder(String.valueOf(ToastUtil.stackTraceToString(exception2)))).append(" itemsDataPath: ").append(s).append(" fileType: ").append(filetype).append(" ").toString(), getInstance().context);
            GamePrefs.getInstance().setItemsDataVersion(4);
            if (CacheDownloader.deleteCacheFile("/Android/data/com.taldetor.android.game.fishadventure/.cache/items/items_data.xml"))
                getInstance().showErrorDialogOnThread(3, ToastUtil.stackTraceToString(exception2), true);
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

    public void postToUiThread(Runnable runnable)
    {
        activity.runOnUiThread(runnable);
    }

    /**
     * A duplicate only triggers a warning and is still added, so it is updated twice per frame.
     * Each removeUpdatable call removes one copy.
     */
    public void addUpdatable(TickSource ticksource)
    {
        if (updatables.contains(ticksource))
            DebugLog.warn((new StringBuilder("updateable contains ")).append(ticksource).append(" updateble").toString());
        updatables.add(ticksource);
    }

    public boolean removeUpdatable(TickSource ticksource)
    {
        return updatables.remove(ticksource);
    }

    public void setSceneEnabled(boolean flag)
    {
        if (mainScene != null)
            mainScene.enabled = flag;
    }

    /**
     * The task is queued rather than applied here, so the flag changes on the render thread
     * between frames.
     */
    public void setSceneEnabledAsync(boolean flag)
    {
        queueTask(new SetSceneEnabledTask(this, flag));
    }

    /**
     * Adds the panel on top of the activity content. This must run on the UI thread, as
     * ShowPanelTask does.
     */
    public TopPanel createTopPanel()
    {
        TopPanel panel = new TopPanel(activity);
        ViewGroup view = panel.getView();
        view.setDrawingCacheEnabled(true);
        activity.addContentView(view, new android.view.ViewGroup.LayoutParams(-2, -2));
        return panel;
    }

    public final void restartApp()
    {
        // relaunch the activity shortly after this process is killed
        PendingIntent pendingintent = PendingIntent.getActivity(activity.getBaseContext(), 0, new Intent(activity.getIntent()), activity.getIntent().getFlags());
        ((AlarmManager)activity.getSystemService("alarm")).set(1, 2500L + System.currentTimeMillis(), pendingintent);
        // Saving happens after the alarm is set. A failed cage save is only logged, so the
        // relaunch and kill still happen, and no code after killProcess runs.
        GamePrefs.getInstance().saveUserData();
        try
        {
            saveCageData();
        }
        catch (Exception exception1)
        {
            exception1.printStackTrace();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Overwrites cage_data.xml under external storage. It returns without writing when there is no
     * aquarium or tank data or no user, when the cage screen is not current, when the cage is not
     * the user's, or when storage is not writable. Write errors propagate as IOException.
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
        if (DbVersion.getInstance().isActive())
            DbVersion.getInstance().setState(1);
        FileWriter filewriter = null;
        try
        {
            File file = Environment.getExternalStorageDirectory();
            if (file.canWrite())
            {
                File file1 = new File(file, "/Android/data/com.taldetor.android.game.fishadventure/.cache/cage_data.xml");
                boolean flag = file1.exists();
                if (!flag)
                    file1.createNewFile();
                filewriter = new FileWriter(file1);
            }
        }
        catch (IOException ioexception)
        {
            Log.e("BirdLand - Wallpaper", (new StringBuilder("Could not write file ")).append(ioexception.getMessage()).toString());
        }
        // Storage was not writable or the file could not be opened, so nothing is written.
        if (filewriter == null)
            return;
        ArrayList arraylist = AquariumScreen.instance.getItems();
        ArrayList arraylist1 = AquariumScreen.instance.getFishes();
        try
        {
        filewriter.write("<cage>");
        filewriter.write((new StringBuilder("<path image=\"")).append(Config.fishesDir).append("\" xml=\"").append(Config.fishesXmlPath).append("\" />").toString());
        filewriter.write((new StringBuilder("<theme path=\"")).append(GameSession.getInstance().getCurrentCage().detail).append("\" embed=\"").append(GameSession.getInstance().getCurrentCage().fromEmbed).append("\"/>").toString());
        filewriter.write("<items>");
        // Item x and y are stored as fractions of the screen: x divided by screenSize[1] and y by
        // screenSize[0]. Example: x 240 with screenSize[1] 480 is written as 0.5. The depth
        // attribute holds scale.
        for (DraggableActor draggableactor : (ArrayList<DraggableActor>)arraylist)
            filewriter.write((new StringBuilder("<item itemId=\"")).append(draggableactor.data.itemId).append("\" packId=\"").append(draggableactor.data.packId).append("\" isanimated=\"").append(draggableactor.data.animated).append("\" isfeed=\"").append(draggableactor.data.isFood).append("\" isstandable=\"").append(draggableactor.data.standable).append("\" currentValue=\"").append(draggableactor.data.currentValue).append("\" maxValue=\"").append(draggableactor.data.maxValue).append("\"  depth=\"").append(draggableactor.scale).append("\" height=\"").append(draggableactor.height).append("\" name=\"").append(draggableactor.name).append("\" originX=\"").append(draggableactor.originX).append("\" originY=\"").append(draggableactor.originY).append("\" rotation=\"").append(draggableactor.rotation).append("\" scaleX=\"").append(draggableactor.scaleX).append("\" scaleY=\"").append(draggableactor.scaleY).append("\" type=\"").append(draggableactor.type).append("\" width=\"").append(draggableactor.width).append("\" x=\"").append(draggableactor.x / Config.screenSize[1]).append("\" y=\"").append(draggableactor.y / Config.screenSize[0]).append("\"/>").toString());
        filewriter.write("</items>");
        filewriter.write("<fishes>");
        for (FishActor fishactor : (ArrayList<FishActor>)arraylist1)
            filewriter.write((new StringBuilder("<fish color=\"")).append(fishactor.fishData.colors).append("\" specie=\"").append(fishactor.fishData.specie).append("\" embed=\"").append(fishactor.fishData.fromEmbed).append("\" age=\"").append(fishactor.fishData.stage).append("\" height=\"").append(fishactor.height).append("\" name=\"").append(fishactor.name).append("\" originX=\"").append(fishactor.originX).append("\" originY=\"").append(fishactor.originY).append("\" rotation=\"").append(fishactor.rotation).append("\" scaleX=\"").append(fishactor.scaleX).append("\" scaleY=\"").append(fishactor.scaleY).append("\" width=\"").append(fishactor.width).append("\" title=\"").append(fishactor.fishData.title).append("\"/>").toString());
        filewriter.write("</fishes>");
        filewriter.write("</cage>");
        filewriter.flush();
        }
        finally
        {
        filewriter.close();
        }
    }

}
