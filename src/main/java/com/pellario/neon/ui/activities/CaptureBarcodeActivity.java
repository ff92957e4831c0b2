/*
 * Runs a barcode scanner over a camera preview and, on the same screen, draws a QR code and PIN
 * label for a user, channel or group URI taken from the intent or from saved state. onCreate reads
 * the URI and registers the surface callback. onResume builds a CameraManager and picks a scan
 * mode from the intent. surfaceCreated then calls initCamera, which opens the driver and creates
 * the DecodeThread that serves as this activity's Handler. handleDecode routes each decoded result
 * by scan mode through that handler, and onPause stops the decode thread and closes the camera, so
 * the whole chain is rebuilt on every resume.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.DecodeFormatManager;
import com.google.zxing.client.android.FinishListener;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.history.HistoryManager;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.result.ResultHandler;
import com.google.zxing.client.android.IntentSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pellario.neon.AppContext;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.group.GroupRequests;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.model.BarcodeScreenState;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.barcode.BarcodeObserver;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;
import com.pellario.neon.util.NavigationHelper;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.decode.DecodeCallback;
import com.pellario.neon.util.decode.DecodeState;
import com.pellario.neon.util.decode.DecodeThread;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * This activity opens the camera and scans barcodes on a background thread. It also shows the QR
 * code and PIN of a user, a channel or a group.
 */
@SuppressWarnings("deprecation")
public final class CaptureBarcodeActivity extends BaseActivity2 implements SurfaceHolder.Callback, DecodeCallback
{

   /**
    * isZXingURL compares the start of the intent's data string with each of these prefixes; a
    * match selects the ZXING_LINK scan mode in onResume.
    */
   private static final String[] scanUriPrefixes;

   private static final String logTag = CaptureBarcodeActivity.class.getSimpleName();

   private CameraManager cameraManager;

   /**
    * Null until initCamera creates it and null again after onPause; getHandler returns it, and
    * sendResultMessage and sendDecodedResult send their messages through it.
    */
   private DecodeThread decodeHandler;

   public ViewfinderView viewfinderView;

   /**
    * Cleared by resetViewfinder; while it is non-null in NONE or ZXING_LINK mode, the back key
    * restarts the preview instead of leaving the screen.
    */
   public Result lastResult;

   public HistoryManager historyManager;

   public InactivityTimer inactivityTimer;

   private SurfaceView previewSurface;

   /**
    * Read from the BARCODE_TYPE extra with a default of 1000, so an intent without that extra
    * makes isContextFreeBarcode return true.
    */
   int barcodeType;

   /**
    * Taken from the "ret" query parameter of a ZXING_LINK data URI; handleDecode replaces its
    * {CODE} placeholder with the encoded result.
    */
   public String returnUrl;

   /**
    * Reset to null on each onResume and set only by the scan mode that matched, then handed to the
    * DecodeThread when initCamera creates it.
    */
   private Collection<BarcodeFormat> decodeFormats;

   private String characterSet;

   private boolean hasCamera;

   public IntentSource scanMode;

   /**
    * Holds a result that arrived while no decode handler existed, so sendDecodedResult can deliver
    * it once initCamera has created one.
    */
   private Result savedResult;

   private String sourceUrl;

   /**
    * True whenever the "raw" query parameter is present, whatever its value, so handleDecode sends
    * the raw text instead of the display contents.
    */
   private boolean returnRawResult;

   private SurfaceHolder surfaceHolder;

   /**
    * Set from the grant results for request code 23; on Android M and later onResume opens the
    * camera directly only when this and cameraPending are both true.
    */
   private boolean cameraPermissionGranted;

   /**
    * Set when onResume found the camera permission missing, so that a later resume knows a
    * permission request was made.
    */
   private boolean cameraPending;

   /**
    * Registered with the group dispatcher in onCreate for group barcodes and removed in onDestroy,
    * so it only gets replies while the activity lives.
    */
   private BarcodeObserver pendingRequest;

   TextView captureInfoView;

   private ImageView qrImageView;

   TextView pinTextView;

   AvatarView bannerAvatar;

   TextView bannerNameView;

   String channelUri;

   String userUri;

   String groupUri;

   TextView bannerDescriptionView;

   final BbmdsModel appDataStore = BbmApplication.getAdsModel();

   final AppContext serviceLocator = BbmApplication.getModels();

   final GroupRepository sessionManager = BbmApplication.getGroupRepository();

   /**
    * Holds the contact's display name, which loadProfilePin uppercases as the label when no PIN or
    * personal message URI is available.
    */
   final ObservableValue<String> pinSource = new ObservableValue<>(
            "");

   /**
    * Holds the PIN or the personal message URI chosen by loadProfilePin; the share menu item opens
    * the share screen only when this is non-empty.
    */
   final ObservableValue<String> displayPin = new ObservableValue<>(
            "");

   final ObservableValue<String> nameField = new ObservableValue<>(
            "");

   /**
    * Passed as the first argument of every barcodeScreenState submission, both Visible in
    * showQrCode and Closed in onPause.
    */
   final ObservableValue<String> statusMessage = new ObservableValue<>("");

   protected final BackgroundTask<String> pinObserver = new CaptureChannelNameTask(
            this);

   private final ConditionalTask copyPinHandler = new CopyPinAction(this);

   /**
    * Both tasks are started in onResume and stopped in onPause, so they only run while the screen
    * is in the foreground.
    */
   private final BackgroundTask2 sharePinTask = new SharePinTask(this);

   private final BackgroundTask2 channelInfoTask = new UpdateChannelInfoTask(this);

   static
   {
      scanUriPrefixes = new String[] { "http://zxing.appspot.com/scan",
                 "zxing://scan/",
      };
   }

   static boolean isContextFreeBarcode(CaptureBarcodeActivity activity)
   {
      // Compares against the default used for BARCODE_TYPE in onCreate.
      return activity.barcodeType == 1000;
   }

   /** Builds a string of eight random hexadecimal digits. */
   static String randomHexString()
   {
      // Builds four two-digit groups: a value of 171 becomes "B" from 171 % 16 = 11, then "AB"
      // after 171 / 16 = 10.
      String result = "";
      for (int i = 0; i < 4; i++)
      {
         // Math.random() is in [0, 1), so the value runs from 16 to 255 and always takes exactly
         // two hex digits, giving eight characters in total.
         int value = (int) (Math.random() * 240.0 + 16.0);
         String hex;
         if (value == 0)
         {
            hex = "0";
         }
         else
         {
            hex = "";
            // Digits come out least significant first, so each one is prepended to keep the most
            // significant digit on the left.
            for (; value > 0; value /= 16)
            {
               hex = "0123456789ABCDEF".charAt(value % 16) + hex;
            }
         }
         result = result + hex;
      }
      return result;
   }

   static boolean isChannelBarcode(CaptureBarcodeActivity activity)
   {
      return activity.barcodeType == 1001;
   }

   /**
    * Shows the task's value uppercased with Locale.US, so the result does not depend on the device
    * language; a blank value falls back to the contact's profile PIN.
    */
   static void updatePinText(CaptureBarcodeActivity activity) throws TaskException
   {
      if (!StringUtils.isBlank(activity.pinObserver.get()))
      {
         activity.pinTextView.setText(activity.pinObserver.get().toUpperCase(Locale.US));
      }
      else
      {
         activity.loadProfilePin();
      }
   }

   @Override
   public Handler getHandler()
   {
      return decodeHandler;
   }

   @Override
   public CameraManager getCameraManager()
   {
      return cameraManager;
   }

   /**
    * The callbacks are registered in the constructor so they are in place before any lifecycle
    * method runs.
    */
   public CaptureBarcodeActivity()
   {
      addCallback(new ActivityCallback());
      addCallback(new VoiceRecorderCallback());
   }

   final boolean isGroupBarcode()
   {
      return barcodeType == 10022;
   }

   @Override
   public void onCreate(Bundle icicle)
   {
      super.onCreate(icicle);

      setContentView(R.layout.activity_capture_barcode);

      historyManager = new HistoryManager(this);
      historyManager.trimHistory();
      inactivityTimer = new InactivityTimer(this);

      // When this is false, onResume skips all camera setup, and the viewfinder is swapped for the
      // no-camera text below.
      hasCamera = ToastUtils.hasCamera((Context) this);

      PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

      viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
      if (!hasCamera)
      {
         View noCamTextView = findViewById(R.id.no_cam_textview);
         viewfinderView.setVisibility(View.GONE);
         noCamTextView.setVisibility(View.VISIBLE);
      }
      // The flags must equal FLAG_ACTIVITY_NO_ANIMATION exactly; if any other flag is also set,
      // the custom slide animation is used.
      if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NO_ANIMATION)
      {
         overridePendingTransition(0, 0);
      }
      else
      {
         overridePendingTransition(R.anim.bottom_to_up, R.anim.zoom_out);
      }
      barcodeType = getIntent().getIntExtra("BARCODE_TYPE", 1000);
      setupToolbar(((Toolbar) findViewById(R.id.main_toolbar)), getResources()
               .getString(R.string.invite_to_bbm_scan_barcode));

      captureInfoView = ((TextView) findViewById(R.id.capture_info_text_view));
      qrImageView = ((ImageView) findViewById(R.id.barcode_qr));
      pinTextView = ((TextView) findViewById(R.id.barcode_pin_right));
      bannerAvatar = ((AvatarView) findViewById(R.id.banner_avatar));
      bannerNameView = ((TextView) findViewById(R.id.banner_name));
      bannerDescriptionView = ((TextView) findViewById(R.id.banner_description));

      Intent intent = getIntent();
      // Only one URI kind is read, in the order channel_uri, then user_uri, then groupUri, so an
      // intent carrying several uses the first one present.
      if (intent.hasExtra("channel_uri"))
      {
         this.channelUri = intent.getStringExtra("channel_uri");
         // case - Screen is opening normal but has come from killed state.
         // case - Screen is relaunched in killed state.
         if ((StringUtils.isBlank(channelUri)) && (icicle != null) && (!icicle.isEmpty()))
         {
            channelUri = icicle.getString("channel_uri");
         }
         // If the check reports failure, onCreate returns early and skips the rest of its setup,
         // including registration of the surface callback.
         if (ToastUtils.checkFailed(this, !StringUtils.isBlank(channelUri),
                  "Channel uri can not be null or blank"))
         {
            return;
         }
      }
      else if (intent.hasExtra("user_uri"))
      {
         if (intent.hasExtra("user_uri"))
         {
            userUri = intent.getStringExtra("user_uri");
            // case - Screen is opening normal but has come from killed state.
            // case - Screen is relaunched in killed state.
            if ((StringUtils.isBlank(userUri)) && (icicle != null) && (!icicle.isEmpty()))
            {
               userUri = icicle.getString("user_uri");
            }
            if (ToastUtils.checkFailed(this, !StringUtils.isBlank(userUri),
                     "User uri can not be null or blank"))
            {
               return;
            }
         }
         else
         {
            return;
         }
      }
      else if (intent.hasExtra("groupUri"))
      {
         // The saved bundle is passed in so the group URI can be recovered after the activity has
         // been recreated.
         groupUri = GroupUriResolver.getGroupUri(this, icicle);
         if (ToastUtils.checkFailed(this, !TextUtils.isEmpty(groupUri),
                  "No group URI specified in Intent"))
         {
            return;
         }
      }

      if (isGroupBarcode())
      {
         // A fresh UUID is sent as the request cookie and given to the observer, and the observer
         // is added before the request goes out, so it is listening before any reply can be
         // dispatched.
         String requestId = UUID.randomUUID().toString();
         Logger.info("request GroupBarCode => QRCode: %s", this.getClass(),
                  new Object[] { requestId });
         pendingRequest = new BarcodeObserver(this, requestId);
         serviceLocator.groupRepository.client.dispatcher.addListener(pendingRequest);
         ((GroupService) this.serviceLocator.groupRepository)
                  .send(GroupRequests.createSingleGUnused(groupUri).withCookie(requestId));
      }

      if (isGroupBarcode())
      {
         pinTextView.setVisibility(View.GONE);
      }

      if (intent.getFlags() == Intent.FLAG_ACTIVITY_NO_ANIMATION)
      {
         overridePendingTransition(0, 0);
      }

      // Handler() binds to the main thread's looper, so HideLoadingRunnable runs there ten seconds
      // after creation.
      new Handler().postDelayed(new HideLoadingRunnable(this), 10000L);

      viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
      previewSurface = (SurfaceView) findViewById(R.id.preview_view);
      // The camera is not opened here; surfaceCreated calls initCamera once this holder's surface
      // exists.
      surfaceHolder = this.previewSurface.getHolder();
      surfaceHolder.addCallback(this);
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      getMenuInflater().inflate(R.menu.invites_common, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      if (item.getItemId() == R.id.copy_pin_menu)
      {
         // The copy action runs as a ConditionalTask rather than inline in the menu handler.
         copyPinHandler.start();
         return true;
      }
      else if (item.getItemId() == R.id.share_pin_menu)
      {
         // With no PIN or personal message URI to share, the user is sent to the profile screen
         // instead.
         if (!TextUtils.isEmpty(this.displayPin.get()))
         {
            NavigationHelper.openShareScreen(this);
         }
         else
         {
            NavigationHelper.openProfile(this);
         }

         return true;
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onBackPressed()
   {
      super.onBackPressed();
      // finish() is called after the default back handling so the activity closes even when
      // scanning was started from a link.
      finish();
   }

   /**
    * The current user's label prefers the personal message URI; any other contact's label prefers
    * user.pin; either way, an empty value falls back to the uppercased display name.
    */
   final void loadProfilePin() throws TaskException
   {
      // user must not be null here, since equals is called on it.
      Contact user = this.appDataStore.getUser(userUri);
      pinSource.set(ContactNames.displayName(user));
      if (user.equals(this.appDataStore.getCurrentUser()))
      {
         String personalMessageUri = this.appDataStore.getPersonalMessageUri();
         if ((personalMessageUri == null) || (personalMessageUri.isEmpty()))
         {
            showPinLabel(pinSource.get().toUpperCase(Locale.US));
         }
         else
         {
            displayPin.set(personalMessageUri);

            showPinLabel(displayPin.get());
         }
      }
      else
      {
         if ((user.pin == null) || (user.pin.isEmpty()))
         {
            showPinLabel(pinSource.get().toUpperCase(Locale.US));
         }
         else
         {
            displayPin.set(user.pin);

            showPinLabel(displayPin.get());
         }
      }
   }

   private void showPinLabel(String pin)
   {
      // The PIN is formatted into the localized label resource, not shown on its own.
      String profilePinLabel = getResources().getString(R.string.profile_pin_barcode_label,
               pin);
      this.pinTextView.setText(profilePinLabel);
   }

   @Override
   protected void onSaveInstanceState(Bundle outState)
   {
      super.onSaveInstanceState(outState);
      // The keys match those onCreate reads from the bundle when the intent extra is blank after
      // the process was killed.
      outState.putString("user_uri", userUri);
      outState.putString("channel_uri", channelUri);
      outState.putString("groupUri", groupUri);
   }

   @Override
   protected void onPostResume()
   {
      Logger.debug("onPostResume", CaptureBarcodeActivity.class);

      // The share condition is run before super.onPostResume, once onResume has started the
      // background tasks.
      ConditionalTask.execute(new ShareIfReadyCondition(this));

      super.onPostResume();
   }

   /**
    * Encodes the URL as a 200 by 200 QR matrix and copies it row by row into an ARGB array; the
    * RGB_565 bitmap drops the alpha byte. A WriterException is only logged and the image view is
    * left unchanged.
    */
   public void showQrCode(String url) throws TaskException
   {
      try
      {
         final QRCodeWriter writer = new QRCodeWriter();
         final BitMatrix matrix = writer.encode(url,
                  BarcodeFormat.QR_CODE, 200, 200);

         final int width = matrix.getWidth();
         final int height = matrix.getHeight();

         final int[] data = new int[width * height];
         for (int j = 0; j < height; j++)
         {
            // Row offset for row-major storage: the pixel at column 3, row 2 of a 200-wide matrix
            // goes to index 2 * 200 + 3 = 403.
            final int y = j * width;
            for (int i = 0; i < width; i++)
            {
               data[y + i] = matrix.get(i, j) ? 0xff000000 : 0xffffffff;
            }
         }

         final Bitmap bitmap = Bitmap.createBitmap(width, height,
                  Bitmap.Config.RGB_565);
         bitmap.setPixels(data, 0, width, 0, 0, width, height);

         qrImageView.setImageBitmap(bitmap);

         // Visible state is submitted only for user and channel barcodes, never for group ones.
         if (!isGroupBarcode())
         {
            appDataStore.submit(CallStateHolder.barcodeScreenState(
                     this.statusMessage.get(), BarcodeScreenState.Visible));
         }
      }
      catch (final WriterException e)
      {
         Logger.error(e);
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults)
   {
      Logger.verbose("onRequestPermissionsResult: requestCode=" + requestCode + " "
               + PermissionUtils.describePermissions(permissions, grantResults));

      super.onRequestPermissionsResult(requestCode, permissions, grantResults);

      // Empty arrays carry no decision and are only logged; cameraPermissionGranted keeps its
      // previous value.
      if ((permissions.length == 0) && (grantResults.length == 0))
      {
         Logger.info("empty permissions and/or grantResults");
      }
      else if (requestCode == 23)
      {
         // 23 matches the request code passed to ensurePermission in onResume; a denial asks again
         // with the denial rationale.
         cameraPermissionGranted = PermissionUtils.allGranted(grantResults);
         if (!cameraPermissionGranted)
         {
            PermissionUtils.requestPermissionWithRationale(this,
                     "android.permission.CAMERA",
                     R.string.rationale_camera_denied,
                     23, PermissionUtils.callback);
         }
      }
   }

   @Override
   protected void onResume()
   {
      super.onResume();

      sharePinTask.start();
      channelInfoTask.start();

      inactivityTimer.onResume();

      // When the permission is missing, the rest of the camera setup waits for a later onResume.
      if (!PermissionUtils.ensurePermission(this,
               "android.permission.CAMERA", 23,
               R.string.rationale_camera))
      {
         cameraPending = true;
      }
      else
      {
         if (hasCamera)
         {

            // A new CameraManager is built on every resume because onPause closes and nulls the
            // previous one.
            cameraManager = new CameraManager(this);
            viewfinderView.setCameraManager(cameraManager);

            decodeHandler = null;
            lastResult = null;

            resetViewfinder();

            // On M and later a permission grant may have arrived after the surface was already
            // created, so the camera is opened directly here.
            if (ToastUtils.isMarshmallowOrHigher())
            {
               if (cameraPending && cameraPermissionGranted)
               {

                  initCamera(surfaceHolder);
               }
            }

            Intent intent = getIntent();

            scanMode = IntentSource.NONE; // default; overridden below
            decodeFormats = null;
            characterSet = null;

            if (intent != null)
            {

               String action = intent.getAction();
               String dataString = intent.getDataString();

               // For the scan action, the requested formats are decoded and the result is returned
               // to the caller; a scan window is applied only when both sizes are given and
               // positive.
               if ("com.google.zxing.client.android.SCAN".equals(action))
               {

                  // Scan the formats the intent requested, and
                  // return the result to the calling activity.
                  scanMode = IntentSource.NATIVE_APP_INTENT;
                  decodeFormats = DecodeFormatManager
                           .parseDecodeFormats(intent);

                  if (intent.hasExtra("SCAN_WIDTH")
                           && intent.hasExtra("SCAN_HEIGHT"))
                  {
                     int width = intent.getIntExtra("SCAN_WIDTH", 0);
                     int height = intent.getIntExtra("SCAN_HEIGHT", 0);
                     if (width > 0 && height > 0)
                     {
                        cameraManager.setManualFramingRect(width, height);
                     }
                  }

               }
               else if (dataString != null
                        && dataString.contains("http://www.google")
                        && dataString.contains("/m/products/scan"))
               {

                  scanMode = IntentSource.PRODUCT_SEARCH_LINK;
                  sourceUrl = dataString;
                  decodeFormats = DecodeFormatManager.PRODUCT_FORMATS;

               }
               else if (isZXingURL(dataString))
               {

                  // Scan formats requested in the query string.
                  scanMode = IntentSource.ZXING_LINK;
                  sourceUrl = dataString;
                  Uri inputUri = Uri.parse(sourceUrl);
                  returnUrl = inputUri
                           .getQueryParameter("ret");
                  returnRawResult = inputUri
                           .getQueryParameter("raw") != null;

                  decodeFormats = DecodeFormatManager.parseDecodeFormats(inputUri);

               }

               // The character set is read whatever the scan mode, and is null when the extra is
               // absent.
               characterSet = intent
                        .getStringExtra("CHARACTER_SET");

            }
         }

      }
   }

   @Override
   protected void onPause()
   {
      super.onPause();

      sharePinTask.stop();
      channelInfoTask.stop();

      ((GroupService) BbmApplication.getGroupRepository()).send(GroupRequests.createBool(false));

      try
      {
         // A TaskException is swallowed so the camera and decode thread below are still released.
         appDataStore.submit(CallStateHolder.barcodeScreenState(statusMessage.get(),
                  BarcodeScreenState.Closed));
      }
      catch (TaskException e)
      {
      }

      // The thread is shut down in order: mark it DONE, stop the preview, ask the decode thread to
      // quit, wait at most 500 ms, then drop any queued success or failure messages so no stale
      // result is handled after pause.
      if (decodeHandler != null)
      {
         // Stop decoding and wait briefly for the decode thread to quit.
         DecodeThread handler = decodeHandler;
         handler.state = DecodeState.DONE;
         handler.cameraManager.stopPreview();
         Message.obtain(handler.decodeThread.getHandler(), R.id.quit).sendToTarget();
         try
         {
            handler.decodeThread.join(500L);
         }
         catch (InterruptedException interruptedException)
         {
         }
         handler.removeMessages(R.id.decode_succeeded);
         handler.removeMessages(R.id.decode_failed);
         decodeHandler = null;
      }
      // Closing and nulling the manager here is what makes onResume create a new one.
      if (hasCamera && (cameraManager != null))
      {
         cameraManager.closeDriver();
         cameraManager = null;
      }
      inactivityTimer.onPause();
   }

   @Override
   protected void onDestroy()
   {
      super.onDestroy();

      inactivityTimer.shutdown();

      // Removing the listener keeps group replies from reaching a destroyed activity.
      if (pendingRequest != null)
      {
         serviceLocator.groupRepository.client.dispatcher.removeListener(pendingRequest);
         pendingRequest = null;
      }

      viewfinderView = null;
      previewSurface = null;
      if (surfaceHolder != null)
      {
         // Unregistering stops surface events from reaching this activity after destroy.
         surfaceHolder.removeCallback(this);
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      // Back cancels a native scan, or restarts the preview after a result; focus and camera keys
      // are consumed; volume up and down turn the torch on and off when a camera manager exists.
      switch (keyCode)
      {
         case KeyEvent.KEYCODE_BACK:
            if (scanMode == IntentSource.NATIVE_APP_INTENT)
            {
               setResult(RESULT_CANCELED);
               finish();
               return true;
            }
            else if (scanMode == IntentSource.NONE || scanMode == IntentSource.ZXING_LINK)
            {
               if (lastResult != null)
               {
                  restartPreviewAfterDelay(0L);
                  return true;
               }
            }
            break;
         case KeyEvent.KEYCODE_FOCUS:
         case KeyEvent.KEYCODE_CAMERA:
            return true;
         case KeyEvent.KEYCODE_VOLUME_UP:
            if (cameraManager != null)
            {
               cameraManager.setTorch(true);
            }
            return true;
         case KeyEvent.KEYCODE_VOLUME_DOWN:
            if (cameraManager != null)
            {
               cameraManager.setTorch(false);
            }
            return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      // Only results for request 47820 with a non-negative ITEM_NUMBER are used; the history
      // item's result goes through sendDecodedResult, which holds it until a decode handler
      // exists.
      if ((resultCode == RESULT_OK) && (requestCode == 47820))
      {
         int position = data.getIntExtra("ITEM_NUMBER", -1);
         if (position >= 0)
         {
            sendDecodedResult(this.historyManager.buildHistoryItem(position).getResult());
         }
      }
   }

   /**
    * Handles a decoded barcode and passes the result on according to how the scan was started.
    *
    * @param rawResult
    *        The contents of the barcode.
    * @param resultHandler
    *        Provides the display contents of the result.
    * @param barcode
    *        A greyscale bitmap of the camera data which was decoded.
    */
   public void handleDecode(Result rawResult,
            ResultHandler resultHandler, Bitmap barcode)
   {
      // Draws the decoded frame only when one was supplied; routing of the result below does not
      // depend on it.
      if (barcode != null)
      {
         viewfinderView.drawResultBitmap(barcode);
      }
      // This value is passed as the send delay, so 0 or a missing extra delivers the result
      // immediately.
      long intentResultDuration = 0L;
      if (getIntent() == null)
         intentResultDuration = 0L;
      else
         intentResultDuration = getIntent().getLongExtra(
                  "RESULT_DISPLAY_DURATION_MS", 0L);
      if (scanMode == IntentSource.NATIVE_APP_INTENT)
      {
         // Hand back whatever action they requested.
         Intent intent;
         // The reply uses the caller's own action when there is one, else the standard scan
         // action.
         if (getIntent() == null || getIntent().getAction() == null)
            intent = new Intent("com.google.zxing.client.android.SCAN");
         else
            intent = new Intent(getIntent().getAction());
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
         intent.putExtra("SCAN_RESULT", rawResult.toString());
         intent.putExtra("SCAN_RESULT_FORMAT", rawResult.getBarcodeFormat()
                  .toString());
         byte[] rawBytes = rawResult.getRawBytes();
         if (rawBytes != null && rawBytes.length > 0)
            intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
         Map<ResultMetadataType, ?> metadata = rawResult.getResultMetadata();
         if (metadata != null)
         {
            if (metadata
                     .containsKey(ResultMetadataType.UPC_EAN_EXTENSION))
               intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION",
                        metadata
                                 .get(
                                          ResultMetadataType.UPC_EAN_EXTENSION).toString());
            Integer orientation = (Integer) metadata
                     .get(ResultMetadataType.ORIENTATION);
            if (orientation != null)
               intent
                        .putExtra("SCAN_RESULT_ORIENTATION",
                                 orientation.intValue());
            String ecLevel = (String) metadata
                     .get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
            if (ecLevel != null)
               intent.putExtra(
                        "SCAN_RESULT_ERROR_CORRECTION_LEVEL",
                        ecLevel);
            @SuppressWarnings("unchecked")
            Iterable<byte[]> byteSegments = (Iterable<byte[]>) metadata
                     .get(ResultMetadataType.BYTE_SEGMENTS);
            if (byteSegments != null)
            {
               // Byte segments become numbered extras starting at 0, so a result with two segments
               // yields suffixes _0 and _1.
               int i = 0;
               for (byte[] byteSegment : byteSegments)
               {
                  intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_"
                           + i, byteSegment);
                  i++;
               }
            }
         }
         sendResultMessage(R.id.return_scan_result, intent,
                  intentResultDuration);
      }
      else if (scanMode == IntentSource.PRODUCT_SEARCH_LINK)
      {
         // Reformulate the URL which triggered us into a query, so
         // that the request goes to the same
         // TLD as the scan URL.
         int end = sourceUrl.lastIndexOf("/scan");
         String productReplyURL = sourceUrl.substring(0, end) + "?q="
                  + resultHandler.getDisplayContents()
                  + "&source=zxing";
         sendResultMessage(R.id.launch_product_query, productReplyURL, intentResultDuration);
      }
      else if (scanMode == IntentSource.ZXING_LINK && returnUrl != null)
      {
         // ZXING_LINK mode with no return URL sends nothing; otherwise the text is UTF-8
         // URL-encoded, so "a b" turns "?c={CODE}" into "?c=a+b". If encoding throws, the text is
         // used as it was.
         CharSequence text;
         if (returnRawResult)
            text = rawResult.getText();
         else
            text = resultHandler.getDisplayContents();
         try
         {
            text = URLEncoder.encode(text.toString(), "UTF-8");
         }
         catch (UnsupportedEncodingException unsupportedEncodingException)
         {
         }
         String url = returnUrl.replace("{CODE}", text);
         sendResultMessage(R.id.launch_product_query, url,
                  intentResultDuration);
      }
   }

   /**
    * A null data string never matches, so intents without data skip ZXING_LINK mode.
    */
   private static boolean isZXingURL(String dataString)
   {
      if (dataString == null)
      {
         return false;
      }
      for (String url : scanUriPrefixes)
      {
         if (dataString.startsWith(url))
         {
            return true;
         }
      }
      return false;
   }

   private void sendResultMessage(int what, Object text, long delay)
   {
      // Requires decodeHandler to be non-null; a delay of zero or less sends at once, and a
      // positive delay keeps the result on screen for that many milliseconds.
      Message message = Message.obtain(decodeHandler, what, text);
      if (delay <= 0L)
         decodeHandler.sendMessage(message);
      else
         decodeHandler.sendMessageDelayed(message, delay);
   }

   /**
    * Does nothing when cameraManager is null, such as without a camera or while permission is
    * pending. It opens the driver once, creates the decode thread only if absent, then flushes any
    * saved result.
    */
   private void initCamera(SurfaceHolder surfaceHolder)
   {
      if (surfaceHolder == null)
      {
         throw new IllegalStateException("No SurfaceHolder provided");
      }
      if (cameraManager != null)
      {
         if (cameraManager.isOpen())
         {
            Logger.info(logTag, "setupCamera() while already open -- late SurfaceView callback?");
         }
         else
         {
            try
            {

               cameraManager.openDriver(surfaceHolder);
               if (decodeHandler == null)
               {
                  this.decodeHandler = new DecodeThread(this, decodeFormats,
                           characterSet, cameraManager);
               }
               sendDecodedResult((Result) null);
            }
            catch (IOException ioe)
            {
               Logger.info(logTag, ioe);

               // Both the OK button and cancelling the dialog finish the activity, because a
               // camera that failed to open leaves nothing to scan.
               new AlertDialog.Builder(this, R.style.BBMAppTheme_dialog)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(getString(R.string.msg_camera_framework_bug))
                        .setPositiveButton(R.string.button_ok, new FinishListener(this))
                        .setOnCancelListener(new FinishListener(this)).show();
            }
            catch (RuntimeException e)
            {
               Logger.info(logTag, "Unexpected error initializing camera", e);
            }
         }
      }
   }

   /**
    * Without a handler, the argument replaces savedResult, even with null. With a handler, a
    * non-null argument replaces it, any saved result is sent as decode_succeeded, and the slot is
    * cleared, so initCamera's null call delivers only what was waiting.
    */
   private void sendDecodedResult(Result resultToUse)
   {
      if (this.decodeHandler == null)
      {
         this.savedResult = resultToUse;
      }
      else
      {
         if (resultToUse != null)
         {
            this.savedResult = resultToUse;
         }
         if (this.savedResult != null)
         {
            Message message = Message.obtain(this.decodeHandler,
                     R.id.decode_succeeded, this.savedResult);
            this.decodeHandler.sendMessage(message);
         }
         this.savedResult = null;
      }
   }

   /**
    * Passes the field set in onCreate, not the argument; a null argument is only logged.
    */
   @Override
   public void surfaceCreated(SurfaceHolder holder)
   {
      if (holder == null)
      {
         Logger.warning(logTag, new Object[] { "*** WARNING *** surfaceCreated() gave us a null surface!" });
      }
      initCamera(surfaceHolder);
   }

   /**
    * Camera release happens in onPause, so this callback only logs a null holder.
    */
   @Override
   public void surfaceDestroyed(SurfaceHolder holder)
   {
      if (holder == null)
      {
         Logger.verbose(logTag, "*** WARNING *** surfaceDestroyed() gave us a null surface!");
      }
   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height)
   {
      if (holder == null)
      {
         Logger.verbose(logTag, "*** WARNING *** surfaceChanged() gave us a null surface!");
      }
   }

   /**
    * Draws a straight segment between the two result points with the given paint.
    */
   public static void drawResultPoint(Canvas canvas, Paint paint,
            ResultPoint a, ResultPoint b)
   {
      canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
   }

   /**
    * The restart message is sent only if the decode thread exists; the viewfinder is reset either
    * way.
    */
   public void restartPreviewAfterDelay(long delayMS)
   {
      if (decodeHandler != null)
      {
         decodeHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
      }
      resetViewfinder();
   }

   /**
    * Clearing lastResult here is what makes the back key leave the screen again in NONE and
    * ZXING_LINK modes.
    */
   private void resetViewfinder()
   {
      viewfinderView.setVisibility(View.VISIBLE);
      lastResult = null;
   }
}
