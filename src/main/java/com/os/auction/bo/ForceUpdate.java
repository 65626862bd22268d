/*
 * Blocks use of the app when its installed version is below a minimum set on the server.
 * checkForceUpdate fetches the minimum version name and compares it with the package's
 * versionName. Both are split on dots into integers for the comparison. If the current version is
 * lower, it shows a dialog that cannot be dismissed, whose button opens the download page in a
 * browser.
 */
package com.os.auction.bo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.os.auction.dialog.NotifyDialog;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.soft.rad.beans.OSResponse;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class ForceUpdate {
  public static final String TAG = ForceUpdate.class.getName();

  /**
   * A regular expression for a literal dot; an unescaped "." would match every character and leave
   * no usable parts.
   */
  public static final String SPLIT = "\\.";

  public static void checkForceUpdate(final Context context) {
    // The request callback holds only a weak reference, so a pending request does not keep the
    // Context alive after it is closed.
    final WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
    RequestManager.newRequest("sysconfig/Android_minValidVersion", String.class, new RequestParams(),
        new Action1<OSResponse<String>>() {
          @Override
          public void call(OSResponse<String> stringOSResponse) {
            if (stringOSResponse.getObj() == null) {
              return;
            }

            // Any parse failure, such as a non-numeric part, or a Context already gone is ignored and
            // no dialog is shown. The current version is the installed package's versionName.
            try {
              String minValidVersionName = stringOSResponse.getObj().trim();
              Context ctx = contextWeakReference.get();
              String currentVersionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;

              Log.d(TAG, "minValidVersionName: " + minValidVersionName + " currentVersionName: " + currentVersionName);
              // 当前版本低于最低可用版本时提示强制升级
              if (!isCurrentVersionValid(minValidVersionName, currentVersionName)) {
                if (contextWeakReference.get() != null) {
                  showForceUpdateDialog(contextWeakReference.get());
                }
              }
            } catch (Exception ex) {
              // 解析失败直接忽略即可
            }
          }
        });
  }

  /**
   * Compares part by part as numbers, so 1.10 counts as newer than 1.9. For example, a minimum of
   * 1.3.0 and a current 1.2.5 first differ at index 1, where 2 < 3, giving false. Equal versions
   * stay valid. Versions with different part counts, such as 1.3 against 1.2.5, count as valid
   * without any comparison.
   */
  private static boolean isCurrentVersionValid(String minValidVersionName, String currentVersionName) {

    int[] minValidVersionNumbers = transform2Ints(minValidVersionName);
    int[] currentVersionNumbers = transform2Ints(currentVersionName);
    boolean valid = true;

    // The loop body runs exactly once, since every path ends in break.
    while (true) {
      if (currentVersionNumbers.length != minValidVersionNumbers.length) {
        valid = true;
        break;
      }

      for (int i = 0; i < currentVersionNumbers.length; i++) {
        if (currentVersionNumbers[i] != minValidVersionNumbers[i]) {
          valid = currentVersionNumbers[i] > minValidVersionNumbers[i];
          break;
        }
      }

      break;

    }

    return valid;
  }

  /**
   * The dialog is not cancelable, not closed by touches outside it and not auto-dismissed, so it
   * is still showing after the confirm button opens the browser.
   */
  private static void showForceUpdateDialog(final Context context) {
    new NotifyDialog.Builder(context)
        .message("您使用的版本已不再支持，请升级后使用")
        .cancelable(false)
        .cancelOnTouchOutSide(false)
        .confirmBtnName("确定")
        .autoDismiss(false)
        .onConfirmClickListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ForceUpdate.update(context);
          }
        })
        .show();
  }

  public static void update(Context context) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("http://www.auction.example/"));
    context.startActivity(intent);
  }


  private static int[] transform2Ints(String versionName) {
    String[] splitedVersionName = versionName.split(SPLIT);
    int[] intValus = new int[splitedVersionName.length];

    for (int i = 0; i < splitedVersionName.length; i++) {
      intValus[i] = Integer.parseInt(splitedVersionName[i]);
    }

    return intValus;
  }
}
