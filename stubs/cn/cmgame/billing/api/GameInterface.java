// Stand-in for the operator's billing SDK, which can't be had here. It keeps the calls the game
// makes: start-up, the operator's sound default, the more-games page, the exit question (a plain
// AlertDialog) and payment. A payment always fails unless a test's own call sets paid.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;

public class GameInterface {
    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public interface IPayCallback {
        void onResult(boolean paid, String payCode);
    }

    private static boolean paid = false;
    private static int moreGamesViews = 0;

    public static void initializeApp(Activity activity) {
    }

    public static boolean isMusicEnabled() {
        return true;
    }

    public static void viewMoreGames(Activity activity) {
        moreGamesViews++;
    }

    public static int getMoreGamesViews() {
        return moreGamesViews;
    }

    public static void exit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("Exit?")
                .setPositiveButton("Yes", (dialog, which) -> callback.onConfirmExit())
                .setNegativeButton("No", (dialog, which) -> callback.onCancelExit())
                .show();
    }

    public static void doBilling(Activity activity, String payCode, IPayCallback callback) {
        callback.onResult(paid, payCode);
    }

    /** Only a test's own call makes payments succeed. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }
}
