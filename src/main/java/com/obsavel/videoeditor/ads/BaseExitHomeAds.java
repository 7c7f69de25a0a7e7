/*
 * Base for a dialog shown when leaving the home screen. Subclasses supply the ad content through
 * fillAds, and this class builds the shared view, wires its two click targets and shows it in a
 * Dialog. initAds(Context) inflates the layout, sizes the ad area from the screen width and calls
 * fillAds once. It must run before show, which uses the rootView it built. The three id helpers
 * pick a value by which version check in VideoEditorApplication is true.
 */
package com.obsavel.videoeditor.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.AdRemovalChecker;

public abstract class BaseExitHomeAds {

  private static final String TAG = "BaseExitHomeAds";

  /**
   * The normal version returns the default. Otherwise the labs check wins over the lite check, and
   * if neither is true the default is kept.
   */
  protected String getPlacementId(
      String defaultGoogleId, String fastProductionGoogleId, String snackGoogleId) {
    String placementId = defaultGoogleId;

    if (!VideoEditorApplication.isNormalVersion()) {
      if (VideoEditorApplication.isLabsVersion()) {
        placementId = fastProductionGoogleId;
      } else if (VideoEditorApplication.isLiteVersion()) {
        placementId = snackGoogleId;
      }
    }

    return placementId;
  }

  /**
   * Only the lite check, outside the normal version, swaps in snackUnitId. A labs build keeps
   * defaultUnitId unless the lite check is also true.
   */
  protected String getUnitId(String defaultUnitId, String snackUnitId) {
    String unitId = defaultUnitId;
    if (!VideoEditorApplication.isNormalVersion() && VideoEditorApplication.isLiteVersion()) {
      unitId = snackUnitId;
    }

    return unitId;
  }

  /**
   * Same choice as getPlacementId, applied to numeric ids.
   */
  protected int getSoloId(int defaultId, int fastProductionId, int snaskId) {
    int id = defaultId;

    if (!VideoEditorApplication.isNormalVersion()) {
      if (VideoEditorApplication.isLabsVersion()) {
        id = fastProductionId;
      } else if (VideoEditorApplication.isLiteVersion()) {
        id = snaskId;
      }
    }

    return id;
  }

  private boolean isLoaded = false;

  public boolean isLoaded() {
    return isLoaded;
  }

  public void setIsLoaded(boolean isLoaded) {
    this.isLoaded = isLoaded;
  }

  /**
   * Together with dialogContext, this records which context the current Dialog was built for, so
   * show can tell when it needs a new one.
   */
  private Dialog dialog;
  private Context dialogContext;
  /**
   * Built by each initAds call and reused by every dialog until the next initAds.
   */
  private View rootView;

  protected void initAds(Context context) {
    int width = VideoEditorApplication.getScreenSize(context, true);

    // Inflated through the application context with a null parent, so the view is not attached
    // anywhere yet and can be handed to whichever dialog shows it.
    LayoutInflater inflater =
        (LayoutInflater) VideoEditorApplication.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = inflater.inflate(R.layout.app_ad_exit_home, null);

    LinearLayout linAd = (LinearLayout) rootView.findViewById(R.id.ll_ad);
    FrameLayout adContainer = (FrameLayout) rootView.findViewById(R.id.fl_ad_container);

    ImageView ivBigAd = (ImageView) rootView.findViewById(R.id.iv_big_ad);
    ImageView ivAppIcon = (ImageView) rootView.findViewById(R.id.iv_app_icon);
    TextView appDescription = (TextView) rootView.findViewById(R.id.tv_app_description);

    TextView tvAppName = (TextView) rootView.findViewById(R.id.tv_app_name);
    Button btnInstall = (Button) rootView.findViewById(R.id.btn_install);

    // Example: a width of 1080 gives adWidth 918 and a big image of 918 by 459, a 2:1 ratio.
    int adWidth = (int) (width * 0.85);
    ivBigAd.setLayoutParams(new LinearLayout.LayoutParams(adWidth, adWidth / 2));

    // The ad block takes the same width as the image and is pinned to the bottom.
    linAd.setLayoutParams(new FrameLayout.LayoutParams(adWidth, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

    // fillAds runs only here, so new content needs another initAds call before the next show.
    fillAds(ivBigAd, ivAppIcon, appDescription, tvAppName, btnInstall, adContainer);

    Button exitConfirmationBtn = (Button) rootView.findViewById(R.id.exit_confirmation);
    exitConfirmationBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog != null) {
          dialog.dismiss();
        }
        // The flag is written before System.exit(0) ends the process, because nothing after that
        // call runs.
        AdRemovalChecker.setFlag(VideoEditorApplication.appContext, "false");
        System.exit(0);
      }
    });

    // Tapping the empty area only dismisses the dialog, and the app keeps running.
    View emptyView = rootView.findViewById(R.id.ll_empty_view);
    emptyView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    });
  }

  protected abstract void fillAds(ImageView ivBigAd, ImageView ivAppIcon,
      TextView appDescription, TextView tvAppName, Button btnInstall, FrameLayout adContainer);

  /**
   * The dialog is built with the context passed and reused while that context is passed again;
   * another one (a new home once the first is finished) gets a new dialog, as the old window is
   * gone, and the content moves to it. Content is set again on every call, and show is skipped
   * while it is visible.
   */
  public void show(Context context) {
    if (dialog == null || dialogContext != context) {
      dialog = new Dialog(context, R.style.fade_dialog_style);
      dialogContext = context;
      // A view can have only one parent, so it is detached from the old dialog before
      // setContentView adds it to the new one.
      if (rootView.getParent() != null) {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
      }
    }
    dialog.setContentView(rootView);
    if (dialog != null && !dialog.isShowing()) {
      dialog.show();
    }

  }
}
