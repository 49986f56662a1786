/*
 * Bridges the game's event pipe and the Beldelin SDK. Game events reach the listeners registered
 * on GameAdapter by event id, are posted to the UI thread, and become calls on the SDK proxy. SDK
 * results come back through the callback fields, are turned into JSON with JsonWithInfo, and are
 * pushed to the game through GamePipe. onActivityCreate must run before any other method, because
 * it sets activity_, gameActivity and beldelin, which all the others use.
 */
package channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import channel.adapter.GameAdapter;
import channel.adapter.GamePipe;
import channel.adapter.IGameListener;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;

import main.GameActivity;
import main.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both activity_ and beldelin are assigned only in onActivityCreate, so any lifecycle, event or
 * back-key call made before it would find them null.
 */
public class BeldelinWrapper extends Opensdk
{

    /**
     * Static and not final, so every instance shares one tag, which is used by both logi and logd.
     */
    protected static String LOGTAG = "OPENSDK";

    /**
     * Static flag that only logd checks; logi always writes.
     */
    static boolean enableLogd = false;
    
    protected Activity    activity_;
    protected Activity    gameActivity;
    
    protected GameAdapter gameAdapter;
    protected BeldelinProxy beldelin;
    
    /**
     * Its code goes on to tgInitCallback, which adds channel and device data before the result is
     * pushed to the game.
     */
    protected Beldelin.initCallback     initListener     = new Beldelin.initCallback() {

        @Override
        public void onComplete(int code, Object info) {
            JSONObject json = JsonWithInfo("init_callback", code);
            
            tgInitCallback(code, json);
        }
    };

    protected Beldelin.LoginListener    loginListener    = new Beldelin.LoginListener() {
        
        @Override
        public void onComplete(int code, String message, BeldelinEntity entity)
        {
            try {
                JSONObject json = JsonWithInfo("login_callback", code);
                // Only a success code adds the user fields; any other code sends the base object
                // alone. If a put throws, the catch prints the error and nothing reaches the game
                // for this login.
                if ( code == 0 ) {
                    json.put("uid", entity.getUserId());
                    json.put("sid", entity.getKLSSO());
                    json.put("uname", entity.getUname());
                    json.put("appid", "YOUR_APP_ID");
                    json.put("token", "android_beldelin|null|null|null");
                }
                tgLoginCallback(code, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    
    /**
     * Set by onLogin before each doLogin; any logout reaches the game as code 0, whatever info
     * holds.
     */
    protected Beldelin.LogoutListener   logoutListener   = new Beldelin.LogoutListener() {
        @Override
        public void onLogout(Object info)
        {
            tgLogoutFromApp();
        }
    };
    
    protected Beldelin.PurchaseDialogListener   purchaseListener   = new Beldelin.PurchaseDialogListener() {

        @Override
        public void onComplete(int code, String info) {
            try {
                JSONObject json = JsonWithInfo("purchase_callback", code);
                // A failed purchase is still pushed to the game with its code; this branch only
                // adds a console line.
                if (code != 0) {
                    System.out.print(String.format("Purchase Failed, code = %d", code));
                }
                tgPurchaseCallback(code, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    };

    /**
     * Wrapper Methods
     */
    public void onActivityCreate(Activity activity) {
        
        // Both fields hold the same activity; activity_ is used for SDK calls and UI posting,
        // gameActivity for metadata and the exit cast.
        activity_ = activity;
        gameActivity = activity;
        
        // Metadata flag read from the activity; when it is false, logd prints nothing.
        enableLogd = Utils.getBolMetaData(activity, "aonedef.debug");
        
        registerListeners(GameAdapter.Inst());

        // Assigned after the listeners are registered, so a game event handled before this line
        // would find beldelin still null.
        beldelin = BeldelinProxy.getInstance();

        // The init result arrives through initListener, which leads to tgInitCallback.
        beldelin.init(activity_, initListener);
    }

    public void onActivityStart(boolean before)
    {
    }

    public void onActivityResume(boolean before)
    {
        // Resume and stop forward on the call where before is true, while pause, destroy and
        // restart forward where it is false.
        if ( before ) {
            beldelin.onResume(activity_);
        }
    }

    public void onActivityPause(boolean before)
    {
        if ( ! before ){
            beldelin.onPause(activity_);
        }
    }

    public void onActivityStop(boolean before)
    {
        if ( before ) {
            beldelin.onStop(activity_);
        }
    }

    public void onActivityDestroy(boolean before)
    {
        if ( ! before ) {
            beldelin.onDestroy(activity_);
        }
    }
    
    public void onActivityRestart(boolean before)
    {
        if ( ! before ) {
            beldelin.onRestart(activity_);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result is forwarded unfiltered, whatever the request code.
        beldelin.onActivityResult(activity_, requestCode, resultCode, data);
    }

    /**
     *
     * Game API
     */
    public void onExit()
    {
        ((GameActivity)gameActivity).finish();
        ((GameActivity)gameActivity).onDestroy();
        // Ends the process once finish and onDestroy have run on the activity, so no code after
        // this line runs.
        System.exit(0);
    }
    
    /**
     *
     *  Log Utlities
     */
    
    protected void logi(String msg) {
        Log.i(LOGTAG, msg);
    }

    protected void logd(String msg) {
        if ( enableLogd ) {
            Log.d(LOGTAG, msg);
        }
    }
    
    /**
     * Game Listener Registration
     */
    protected void registerListeners (GameAdapter gameAdapter)
    {
        this.gameAdapter = gameAdapter;

        // Each listener posts its handler to the UI thread, so it runs there whatever thread the
        // event comes in on. The json parameters are final so the Runnable can capture them.
        this.gameAdapter.registerListener("login", new IGameListener() {
            @Override
            public void onEvent(String eid, JSONObject json)
            {
                activity_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLogin();
                    }
                });
            }
        });
        
        // Role creation and level-up events are accepted but reach handlers that do nothing.
        this.gameAdapter.registerListener("stt-createrole", new IGameListener() {
            @Override
            public void onEvent(String eid, final JSONObject json) {
                activity_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCreateRole(json);
                    }
                });
            }
        });
        this.gameAdapter.registerListener("stt-rolelevelup", new IGameListener() {
            @Override
            public void onEvent(String eid, final JSONObject json) {
                activity_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRoleLevelUp(json);
                    }
                });
            }
        });
        this.gameAdapter.registerListener("enterserver", new IGameListener() {
            @Override
            public void onEvent(String eid, final JSONObject json) {
                activity_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onEnterServer(json);
                    }
                });
            }
        });
        this.gameAdapter.registerListener("purchase", new IGameListener() {
            @Override
            public void onEvent(String eid, final JSONObject json) {
                activity_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPurchase(json);
                    }
                });
            }
        });
        // The usercenter event leads to reLogin rather than to any menu code.
        this.gameAdapter.registerListener("usercenter", new IGameListener() {
            @Override
            public void onEvent(String eid, final JSONObject json) {
                activity_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onGameSystemExtMenuClicked();
                    }
                });
            }
        });
    }
    
    /**
     * 
     *  Process Game Events
     */
    
    protected void onLogin()
    {
        // The logout listener is set before each login starts, so a logout that follows this login
        // is reported.
        beldelin.setLogoutListener(logoutListener);
        beldelin.doLogin(activity_, loginListener);
    }

    protected void onGameSystemExtMenuClicked()
    {
        // Reuses loginListener, so a re-login result reaches the game exactly as a first login
        // does.
        beldelin.reLogin(activity_, loginListener);
    }

    protected void onEnterServer(JSONObject json)
    {
        try {
            // Expects {"si":{"beldelin_server_id":...}}; if either key is missing, the error is
            // printed and the server id is left as it was.
            String serverId = json.getJSONObject("si").getString("beldelin_server_id");
            beldelin.setBeldelinServerId(serverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void onCreateRole(JSONObject json) 
    {
        // no thing
    }

    protected void onRoleLevelUp(JSONObject json) 
    {
        // no thing
    }

    protected void onPurchase(JSONObject json)
    {
        try {
            // Expects {"pi":{...}} holding the four string keys, spelled as written, item_radio
            // included. A missing key, a price that is not a number or a ratio that is not an
            // integer falls into the catch, and no purchase is started.
            JSONObject pi = json.getJSONObject("pi");
            
            String payno = pi.getString("order_payno");
            String title = pi.getString("item_title");
            String price = pi.getString("item_price");
            String ratio = pi.getString("item_radio");
            
            // price in cents, rounded to avoid floating point truncation
            int price_i = (int) Math.round( Double.parseDouble(price) * 100 );
            // Price "9.99" becomes 999, where a plain cast of 998.999... would give 998. Ratio
            // must be an integer string.
            int ratio_i = Integer.parseInt(ratio);
            
            beldelin.purchase(activity_, title, price_i, ratio_i, payno, purchaseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PushToGame sits after the catch, so the game gets the object even if adding channel or
     * device data failed partway; it then holds whatever keys were set before the failure.
     */
    protected void  tgInitCallback(final int code, JSONObject json)
    {
        try {
            JSONObject channel = new JSONObject();
            channel.put("id", Utils.getAonedefChannelID(gameActivity));
            channel.put("wrapper", "beldelin");
            channel.put("exists_login", true);
            
            // Hook for subclasses to add channel keys; the base version adds logoutname.
            tgInitCallbackAdditionalInfo(channel);

            JSONObject device = new JSONObject();
            
            // device_id, id and idfa all get the same value, and locale and language get the same
            // value too.
            device.put("device_id", Utils.getDeviceID());
            device.put("id", Utils.getDeviceID());
            device.put("locale", Utils.getLocaleLanguage());
            device.put("language", Utils.getLocaleLanguage());
            device.put("model", Utils.getModelName());
            device.put("os", Utils.getSystemVersion());
            device.put("idfa", Utils.getDeviceID());
            device.put("ip", Utils.getIPAddress());
            device.put("mac", Utils.getMacAddress());
            device.put("system", "android");
            
            json.put("device", device);
            json.put("channel", channel);
            // Added at the top level, next to device and channel.
            json.put("freespace", Utils.getAvailableSpace());
        } catch (Exception e) {
            e.printStackTrace();
        }
        GamePipe.PushToGame(json);
    }
    
    protected void tgInitCallbackAdditionalInfo(JSONObject channel_info)
    {
        try {
            // Sets logoutname to relogin.
            channel_info.put("logoutname", "relogin");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    protected void  tgLoginCallback(final int code, JSONObject json)
    {
        // Passes the object through unchanged; code is not used.
        GamePipe.PushToGame(json);
    }
    
    protected void tgPurchaseCallback(final int code, JSONObject json)
    {
        // Passes the object through unchanged; code is not used.
        GamePipe.PushToGame(json);
    }
    
    protected void tgLogoutFromApp()
    {
        // Sends only an event id and code 0, with no data from the SDK's logout info.
        GamePipe.PushToGameWithEidAndCode("logout_callback", 0);
    }
    
    public void onExitDialogConfirmed() { 
        onExit();
    }
    /**
     * Does nothing, so cancelling only closes the dialog and the game keeps running.
     */
    public void onExitDialogCanceled() { 
        
    }

    /**
     * Always returns true, so the back key is treated as handled here in every case. The SDK
     * chooses the path: onComplete exits at once, while onNodialog asks the player first.
     */
    @Override
    public boolean onBackey()
    {
        beldelin.exit(activity_, new Beldelin.ExitCallback() {
            
            @Override
            public void onNodialog ()
            {
                // Local confirm dialog: the positive button leads to onExit through
                // onExitDialogConfirmed, and the negative one calls onExitDialogCanceled, which
                // does nothing.
                new AlertDialog.Builder(activity_)
                        .setMessage("您确定要退出游戏吗？")
                        .setNegativeButton(Beldelin.NOTICE_LANAGE_3,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        onExitDialogCanceled();
                                    }
                                }).setPositiveButton(Beldelin.NOTICE_LANAGE_2, 
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        onExitDialogConfirmed();
                                    }
                                }).create().show();
            }
            
            @Override
            public void onComplete ()
            {
                onExit();
            }
        });
        return true;
    }
}
