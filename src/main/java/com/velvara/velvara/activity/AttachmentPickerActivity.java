/*
 * Lets the user pick device images from a MediaStore-backed staggered grid, or take a new photo.
 * It then either returns an ordered list of image attachments or, in avatar and cover modes,
 * passes one image to a crop screen and relays that screen's result. Once the camera and storage
 * permissions are held, setup builds a cursor adapter whose first row is a dummy camera cell,
 * fills the grid, rebuilds any attachments passed in, and starts a background thread that loads
 * grid thumbnails. A selection is recorded in two places: as a path in selectedImagePaths, which
 * drives the grid checkmarks, and as a SelectedAttachmentCell child of selectedAttachmentsView.
 * The order of those cells, which drag and drop can change, becomes each attachment's position.
 * Paper mode treats the grid as a single choice, while the default mode allows many photos.
 */
package com.velvara.velvara.activity;

import android.Manifest;
import android.animation.LayoutTransition;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.event.Navigation;
import com.velvara.velvara.object.ImageAttachment;
import com.velvara.velvara.util.Bitmaps;
import com.velvara.velvara.util.SingleItemDummyCursor;
import com.velvara.velvara.util.Views;
import com.velvara.velvara.view.CloneDragShadowBuilder;
import com.velvara.velvara.view.DevicePhotoCell;
import com.velvara.velvara.view.SelectedAttachmentCell;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@EActivity(R.layout.activity_attachment_picker)
public class AttachmentPickerActivity extends BaseActivity
    implements EasyPermissions.PermissionCallbacks {
  private static final String TAG = AttachmentPickerActivity.class.getSimpleName();
  /**
   * Request codes: CAMERA_REQUEST and the two crop codes are matched in onActivityResult, and
   * CAMERA_AND_READSTORAGE_REQUEST tags the runtime permission request.
   */
  private static final int CAMERA_REQUEST = 100;
  private static final int CAMERA_AND_READSTORAGE_REQUEST = 101;
  public static final int CROP_AVATAR_REQUEST = 200;
  public static final int CROP_COVER_REQUEST = 300;
  public static final int PICK_PAPER_REQUEST = 400;
  /**
   * Bundle key under which the selected path set is saved and restored.
   */
  public static final String SELECTED_PATHS = "selectedPaths";
  /**
   * Column order matters because bindView reads each row by index: 0 is the image id used for the
   * thumbnail lookup, 1 the file path, and 2 the orientation, applied as view rotation in degrees.
   */
  public static final String[] COLUMNS = {
      MediaStore.Images.ImageColumns._ID,
      MediaStore.Images.ImageColumns.DATA,
      MediaStore.Images.ImageColumns.ORIENTATION
  };

  @ViewById StaggeredGridView gridView;
  @ViewById TextView photosCountTextView;
  @ViewById TextView filledPrintSlotsTextView;
  @ViewById ViewGroup selectedAttachmentsView;
  @ViewById View headerView;
  /**
   * Mode flags come from the launching intent and survive recreation. Avatar and cover send one
   * image to the crop screen, paper keeps one pick, and with no flag set many photos can be
   * chosen.
   */
  @Extra
  @InstanceState
  boolean isAvatarPicker;
  @Extra
  @InstanceState
  boolean isCoverPicker;
  @Extra
  @InstanceState
  boolean isPaperPicker;
  /**
   * Parceler-wrapped list of ImageAttachment from the caller. onSaveInstanceState overwrites it
   * with the current strip, so recreation rebuilds the edited order.
   */
  @Extra
  @InstanceState
  Parcelable attachmentsParcels;

  ArrayList<ImageAttachment> attachments;
  /**
   * Filled by bindView on the UI thread and drained by the thumbnail worker, hence the concurrent
   * queue. A recycled ImageView can be queued several times.
   */
  Queue<ImageView> gridImagePopulatingQueue = new ConcurrentLinkedQueue<>();
  /**
   * Latest MediaStore image id bound to each grid ImageView, in a synchronized Hashtable shared
   * with the worker. The worker reads it at poll time, so a view rebound before its turn loads its
   * newest image.
   */
  Map<ImageView, Integer> gridImageThumbMap = new Hashtable<>();
  /**
   * Picked paths, which bindView checks to draw each grid cell's selected state. It is changed
   * only from UI-thread callbacks.
   */
  Set<String> selectedImagePaths = new HashSet<>(20);
  ResourceCursorAdapter galleryCursorAdapter;
  /**
   * Resolver used by the thumbnail worker. setup assigns it before starting the worker.
   */
  ContentResolver cr;
  /**
   * Target file of the pending camera capture, read back when CAMERA_REQUEST returns.
   */
  File cameraPhotoFile;
  /**
   * Most recent MediaStore query result, replaced on each getCursorForGalleryView call.
   */
  Cursor galleryCursor;
  /**
   * Touch-down position inside a strip cell, written by captureTouchPointListener. It anchors the
   * drag shadow and converts the drag x into the cell's left edge.
   */
  MotionEvent.PointerCoords selectedAttachmentTouchPoint =
      new MotionEvent.PointerCoords();

  /**
   * Runs once the layout is bound; all gallery setup waits behind the permission check.
   */
  @AfterViews
  void init() {
    requirePermissions();
  }

  /**
   * Order matters here. The adapter must exist before setupGridView attaches it, and cr is set
   * before the worker that uses it starts.
   */
  private void setup() {
    attachments = Parcels.unwrap(attachmentsParcels);
    setupGallery();
    setupGridView();
    loadExistingAttachments();
    selectedAttachmentsView.setOnDragListener(selectedAttachmentDragListener);
    cr = getContentResolver();

    new Thread(imageThumbnailThread).start();
  }

    /**
     * Setup runs only when both camera and external write permission are held, either right away
     * or later from onPermissionsGranted.
     */
    private void requirePermissions() {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE };
        if (EasyPermissions.hasPermissions(this, perms)) {
            setup();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_and_storage_rationale),
                    CAMERA_AND_READSTORAGE_REQUEST, perms);
        }
    }

    /**
     * Forwards the platform result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions can report a partial grant, so both permissions are checked again before
     * setup runs.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setup();
        }
    }

    /**
     * setup is not called on this path.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Stops the thumbnail worker after its current item or sleep, and closes the gallery cursor,
     * since changeCursor closes the cursor it replaces.
     */
    @Override
  protected void onDestroy() {
    super.onDestroy();
    gridImagePopulatingQueue.clear();
    imageThumbnailThreadRunning = false;
    if (galleryCursorAdapter != null) {
      galleryCursorAdapter.changeCursor(null);
    }
  }

  /**
   * Rebuilds the attachment list from the strip so order and positions reflect any drags. The
   * picked paths are saved separately so grid checkmarks come back after recreation.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    attachmentsParcels = Parcels.wrap(getImageAttachmentsFromSelectedAttachmentsView());
    outState.putStringArrayList(SELECTED_PATHS, new ArrayList<>(selectedImagePaths));
    super.onSaveInstanceState(outState);
  }

  /**
   * Merges the saved paths into the set rather than replacing it, then re-reads attachments from
   * the restored parcel.
   */
  @Override
  protected void onRestoreInstanceState(Bundle inState) {
    super.onRestoreInstanceState(inState);

    ArrayList<String> selectedPaths = inState.getStringArrayList(SELECTED_PATHS);
    if (selectedPaths != null) {
      selectedImagePaths.addAll(selectedPaths);
    }
    attachments = Parcels.unwrap(attachmentsParcels);
  }

  /**
   * Camera results pass through the media scanner first so the requeried gallery cursor contains
   * the new photo. Crop results go back to the caller both as this activity's result and as an
   * event bus message.
   */
  @Override
  protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
    if (requestCode == CAMERA_REQUEST) {
      if (resultCode == RESULT_OK) {
        // RESULT_OK alone is not enough: the file created in openCamera must still exist,
        // otherwise an error dialog is shown.
        if (cameraPhotoFile != null && cameraPhotoFile.exists()) {
          MediaScannerConnection.scanFile(this,
                                          new String[] {cameraPhotoFile.getAbsolutePath()},
                                          null,
                                          new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path, Uri uri) {
                                              // The scan callback does not arrive on the UI
                                              // thread, so the view and adapter work is moved
                                              // there.
                                              runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                  if (isAvatarPicker) {
                                                    CropAvatarActivity_
                                                        .intent(AttachmentPickerActivity.this)
                                                        .imagePath(cameraPhotoFile.getAbsolutePath())
                                                        .startForResult(CROP_AVATAR_REQUEST);
                                                  } else if (isCoverPicker) {
                                                    CropAvatarActivity_
                                                        .intent(AttachmentPickerActivity.this)
                                                        .imagePath(cameraPhotoFile.getAbsolutePath())
                                                        .startForResult(CROP_COVER_REQUEST);
                                                  } else if (isPaperPicker) {
                                                      selectPaper(cameraPhotoFile.getAbsolutePath());
                                                      // Requerying makes the scanned photo appear first,
                                                      // since rows are sorted newest first.
                                                      galleryCursorAdapter.changeCursor(getCursorForGalleryView());
                                                  } else {
                                                      selectPhoto(cameraPhotoFile.getAbsolutePath());
                                                      galleryCursorAdapter.changeCursor(getCursorForGalleryView());
                                                  }
                                                }
                                              });
                                            }
                                          });
        } else {
          noticeDialogBuilder(R.string.error)
              .setMessage(R.string.error_camera_return_empty)
              .show();
        }
      }
    } else if (requestCode == CROP_AVATAR_REQUEST) {
      if (resultCode == RESULT_OK) {
        // The result is set before finish so the caller's onActivityResult receives the cropped
        // data.
        setResult(RESULT_OK, data);
        // The bus post runs on the main looper 200 ms later, after finish has been called; this
        // handler is not tied to the activity's lifecycle.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            getEventBus().post(
                    new Navigation.onActivityResult.Builder()
                            .intent(data)
                            .requestCode(CROP_AVATAR_REQUEST)
                            .resultCode(RESULT_OK)
                            .build());
          }
        }, 200);
        finish();
      }
    } else if (requestCode == CROP_COVER_REQUEST) {
      if (resultCode == RESULT_OK) {
        // Same relay as the avatar branch, tagged with CROP_COVER_REQUEST.
        setResult(RESULT_OK, data);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            getEventBus().post(
                    new Navigation.onActivityResult.Builder()
                            .intent(data)
                            .requestCode(CROP_COVER_REQUEST)
                            .resultCode(RESULT_OK)
                            .build());
          }
        }, 200);
        finish();
      }
    }
  }

  /**
   * Creates one strip cell per incoming attachment, in list order. Attachments without a local
   * path load from their URI through the image loader. Local ones decode a thumbnail on the shared
   * executor so the UI thread is not blocked.
   */
  private void loadExistingAttachments() {
    if (attachments != null) {
      for (final ImageAttachment attachmentEdit : attachments) {
        final SelectedAttachmentCell cell = buildSelectedAttachmentCell();
        cell.attachment = attachmentEdit;
        if(TextUtils.isEmpty(attachmentEdit.getLocalPath())) {
          CustomImageLoader.displayImage(attachmentEdit.getImageUri(), cell.imageView, false);
        } else {
          new AsyncTask<Void, Void, Bitmap>() {
            @Override protected Bitmap doInBackground(Void... obtrusion) {
              try {
                return loadImageThumbnail(attachmentEdit.getLocalPath());
              } catch(OutOfMemoryError err) {
                Log.w(TAG, "OutOfMemoryError when creating thumbnail", err);
                return null;
              }
            }
            @Override protected void onPostExecute(Bitmap thumbnail) {
              if (thumbnail != null) {
                cell.imageView.setImageBitmap(thumbnail);
              }
            }
          }.executeOnExecutor(getExecutorService());
        }
      }
    }
    // The count reflects the strip's children, so it includes cells whose images are still
    // loading.
    reloadPhotoCountTextView();
  }

  /**
   * Grid positions: 0 is the header view, 1 is the dummy first cursor row drawn as the camera
   * cell, and later positions are device photos.
   */
  private void setupGridView() {
    gridView.setChoiceMode(GridView.CHOICE_MODE_NONE);
    // Detaching the header from its layout parent lets it be re-added as a grid header.
    Views.removeFromParent(headerView);

    // The header is added unless all three mode flags are set.
    if (!isAvatarPicker) {
      gridView.addHeaderView(headerView);
    } else if (!isCoverPicker) {
      gridView.addHeaderView(headerView);
    } else if (!isPaperPicker) {
      gridView.addHeaderView(headerView);
    } else {
        headerView = null;
    }
    gridView.setAdapter(galleryCursorAdapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the header are ignored.
        if (position == 0) {
          return;
        } else if (position == 1) {
          openCamera();
        } else {
          DevicePhotoCell cell = (DevicePhotoCell) view;
          if (isAvatarPicker) {
            CropAvatarActivity_.intent(AttachmentPickerActivity.this).imagePath(cell.getImagePath())
                .startForResult(CROP_AVATAR_REQUEST);
          } else if (isCoverPicker) {
            CropAvatarActivity_.intent(AttachmentPickerActivity.this).imagePath(cell.getImagePath())
                .startForResult(CROP_COVER_REQUEST);
          } else if (isPaperPicker) {

              // Paper mode acts as a single choice. Tapping the chosen cell clears it, while
              // tapping another cell checks it and unchecks the remembered previous cell.
              if (cell.isCellSelected()) {
                  cell.setCellSelected(false);
                  deselectPaper(cell.getImagePath());
                  selectedCell = null;
              } else {
                  cell.setCellSelected(true);
                  selectPaper(cell.getImagePath());
                  if(selectedCell != null)
                    selectedCell.setCellSelected(false);
                  selectedCell = cell;
              }

          } else {
            // Default mode toggles each cell independently, adding or removing its strip cell.
            if (cell.isCellSelected()) {
              cell.setCellSelected(false);
              deselectPhoto(cell.getImagePath());
            } else {
              cell.setCellSelected(true);
              selectPhoto(cell.getImagePath());
            }
          }
        }
      }
    });
  }

  /**
   * Creates an empty timestamped JPEG in the app album and hands the camera a FileProvider content
   * URI for it. cameraPhotoFile is set only when the camera is actually launched.
   */
  private void openCamera() {
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // If no app can handle the capture intent, an error dialog is shown instead.
    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
      File albumDir = getVelvaraAlbum();
      File photoFile = new File(albumDir,
          String.format("letter_%d.jpeg",
              System.currentTimeMillis()));
      try {
        // createNewFile returns false when a file with that name already exists, and that is
        // treated as a failure.
        if (photoFile.createNewFile()) {
          cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
              FileProvider.getUriForFile(this, "com.velvara.velvara2.provider", photoFile));
          cameraPhotoFile = photoFile;
          startActivityForResult(cameraIntent, CAMERA_REQUEST);
        } else {
          noticeDialogBuilder(R.string.error_creating_photo_file).show();
        }
      } catch (IOException err) {
        Log.e(TAG, "failed to create photo file: ", err);
        noticeDialogBuilder(R.string.error_creating_photo_file).show();
      }
    } else {
      noticeDialogBuilder(R.string.error_open_camera).show();
    }
  }

  /**
   * The adapter's cursor holds the dummy row first, then the MediaStore images. bindView only
   * queues each ImageView and shows a placeholder, leaving the thumbnail itself to the background
   * worker.
   */
  private void setupGallery() {
    MergeCursor cursor = getCursorForGalleryView();
    galleryCursorAdapter = new ResourceCursorAdapter(this, R.layout.device_photo_cell, cursor, 0) {
      ContentResolver cr = getContentResolver();

      @Override public void bindView(@NonNull View view, @NonNull Context context, @NonNull Cursor cursor) {
        DevicePhotoCell cell = (DevicePhotoCell) view;

        // The first merged row is the dummy, so the cell is reset to the camera look with no path
        // and no selection.
        if (cursor.isFirst()) {
          cell.setImagePath(null);
          cell.setCellSelected(false);
          cell.setCameraCell(true);
        } else {
          cell.setCameraCell(false);

          int imageId = cursor.getInt(0);
          String imagePath = cursor.getString(1);
          float rotation = cursor.getFloat(2);

          ImageView imageView = cell.getImageView();
          imageView.setRotation(rotation);
          cell.setImagePath(imagePath);
          // Recycled cells recompute their checkmark from the path set instead of keeping old
          // state.
          cell.setCellSelected(selectedImagePaths.contains(imagePath));
          gridImagePopulatingQueue.add(imageView);
          gridImageThumbMap.put(imageView, imageId);
          imageView.setImageDrawable(null);
          // The placeholder stays until the worker posts the thumbnail.
          imageView.setImageResource(R.drawable.loading_image);
        }
      }
    };
  }

  /**
   * Queries external images newest first and puts a one-row dummy cursor in front for the camera
   * cell. If the query returns null, the grid gets the camera cell alone. Each call replaces
   * galleryCursor.
   */
  private MergeCursor getCursorForGalleryView() {
    galleryCursor = MediaStore.Images.Media.query(
        getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, COLUMNS, null,
        MediaStore.Images.Media.DATE_ADDED + " DESC");
    if (galleryCursor != null) {
      // Content changes in the query result make the adapter redraw.
      galleryCursor.registerDataSetObserver(new DataSetObserver() {
        @Override
        public void onChanged() {
          galleryCursorAdapter.notifyDataSetChanged();
        }
      });
      SingleItemDummyCursor dummyCursor = new SingleItemDummyCursor();
      return new MergeCursor(new Cursor[]{ dummyCursor, galleryCursor });
    } else {
      return new MergeCursor(new Cursor[]{ new SingleItemDummyCursor() });
    }
  }

  /**
   * The text comes from a format string that takes the number of strip cells.
   */
  private void reloadPhotoCountTextView() {
    photosCountTextView.setText(getString(R.string.n_photos_added, selectedAttachmentsView.getChildCount()));
  }

  /**
   * Returns the strip's attachments, positioned by their current order, under the
   * attachmentsParcels extra, then closes the screen.
   */
  void confirmButton() {
    ArrayList<ImageAttachment> data = getImageAttachmentsFromSelectedAttachmentsView();
    Intent intent = new Intent();
    intent.putExtra("attachmentsParcels", Parcels.wrap(data));
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Walks the strip in child order and writes each index into that attachment's position. The held
   * attachments are therefore changed as well as returned, and an empty strip gives an empty list.
   */
  private ArrayList<ImageAttachment> getImageAttachmentsFromSelectedAttachmentsView() {
    ArrayList<ImageAttachment> attachments = new ArrayList<>();
    int count = selectedAttachmentsView.getChildCount();
    for (int i = 0 ; i < count ; ++i) {
      SelectedAttachmentCell cell = (SelectedAttachmentCell) selectedAttachmentsView.getChildAt(i);
      cell.attachment.setPosition(i);
      attachments.add(cell.attachment);
    }
    return attachments;
  }

  /**
   * Synchronous decode: UI-thread callers wait for it, while loadExistingAttachments calls it from
   * an AsyncTask.
   */
  private Bitmap loadImageThumbnail(String imagePath) {
    return Bitmaps.decodeCenterCropped(this, imagePath, 110, 200);
  }

  /**
   * The button sits two levels below its SelectedAttachmentCell, hence the double getParent. Once
   * the cell is removed, deselectPhoto finds no cell and only drops the path, and the adapter
   * refresh redraws the grid checkmark.
   */
  View.OnClickListener selectedAttachmentRemoveButtonListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      SelectedAttachmentCell cell = (SelectedAttachmentCell) v.getParent().getParent();
      selectedAttachmentsView.removeView(cell);
      deselectPhoto(cell.attachment.getLocalPath());
      galleryCursorAdapter.notifyDataSetChanged();
    }
  };

  /**
   * Starts a drag with the cell itself as local state, which the strip's drag listener moves. The
   * shadow is anchored at the recorded touch point, and returning true consumes the long click.
   */
  View.OnLongClickListener selectedAttachmentLongClickListener = new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
      v.startDrag(null, new CloneDragShadowBuilder(v, new Point(
              (int) selectedAttachmentTouchPoint.x, (int) selectedAttachmentTouchPoint.y)), v, 0);
      return true;
    }
  };

  /**
   * Records the first touch point and returns false so long-click detection still runs.
   */
  View.OnTouchListener captureTouchPointListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
        event.getPointerCoords(0, selectedAttachmentTouchPoint);
      }
      return false;
    }
  };

  /**
   * Reorders strip cells live during a drag: the dragged cell is hidden on start, moved to the
   * nearest slot as it travels, and shown again when the drag ends.
   */
  View.OnDragListener selectedAttachmentDragListener = new View.OnDragListener() {

    // State for the drag in progress, reset on each ACTION_DRAG_STARTED.
    int currentPosition;
    int cellsCount;
    int cellWidth;
    float density;

    @Override
    public boolean onDrag(View v, DragEvent event) {
      int action = event.getAction();
      switch (action) {
        case DragEvent.ACTION_DRAG_STARTED:
          View dragged = (View) event.getLocalState();
          density = getResources().getDisplayMetrics().density;
          // Each slot is treated as 114 dp wide, which is 228 px at density 2.0.
          cellWidth = (int) (114 * density);

          currentPosition = selectedAttachmentsView.indexOfChild(dragged);
          cellsCount = selectedAttachmentsView.getChildCount();

          // hide dragged view
          LayoutTransition transition = selectedAttachmentsView.getLayoutTransition();
          // The transition is removed for the visibility change so hiding does not animate, then
          // restored so later reorders still animate.
          selectedAttachmentsView.setLayoutTransition(null);
          dragged.setVisibility(View.INVISIBLE);
          selectedAttachmentsView.setLayoutTransition(transition);

          break;
        case DragEvent.ACTION_DRAG_LOCATION:
          // the real drag location (which is substracted with the view position)
          float x = event.getX() - selectedAttachmentTouchPoint.x;
          // Rounds the cell's left edge to the nearest slot. With cellWidth 228, touch x 40 and
          // event x 500, the edge is 460, and (460 + 114) / 228 = 2.5 truncates to 2. Indices past
          // the last cell are clamped to it.
          int idx = (int)((x + cellWidth / 2) / cellWidth);
          if (idx > cellsCount - 1)
            idx = cellsCount - 1;

          // The view moves only when the slot changes, so repeated location events within one slot
          // do nothing.
          if (currentPosition != idx) {
            View dragged1 = (View) event.getLocalState();
            selectedAttachmentsView.removeView(dragged1);
            selectedAttachmentsView.addView(dragged1, idx);
            currentPosition = idx;
          }

          break;
        case DragEvent.ACTION_DROP:
          break;
        case DragEvent.ACTION_DRAG_ENTERED:
          break;
        case DragEvent.ACTION_DRAG_ENDED:
          // Makes the hidden cell visible again, without animation, when the drag ends, whether or
          // not it was dropped here.
          LayoutTransition transition1 = selectedAttachmentsView.getLayoutTransition();
          selectedAttachmentsView.setLayoutTransition(null);
          ((View) event.getLocalState()).setVisibility(View.VISIBLE);
          selectedAttachmentsView.setLayoutTransition(transition1);
          break;
        case DragEvent.ACTION_DRAG_EXITED:
          break;
        default:
          break;
      }
      // Returning true for every event, including ACTION_DRAG_STARTED, keeps this listener
      // receiving the whole drag.
      return true;
    }
  };

  /**
   * Inflates a strip cell, wires its remove, drag and touch handlers, and appends it at the end of
   * the strip. The caller fills in its attachment and image.
   */
  private SelectedAttachmentCell buildSelectedAttachmentCell() {
    SelectedAttachmentCell cell = SelectedAttachmentCell.inflateBy(getLayoutInflater());
    Log.d(TAG, cell.toString() + " added");
    cell.removeButton.setOnClickListener(selectedAttachmentRemoveButtonListener);
    cell.setOnLongClickListener(selectedAttachmentLongClickListener);
    cell.setOnTouchListener(captureTouchPointListener);
    selectedAttachmentsView.addView(cell);
    return cell;
  }

  /**
   * Appends a strip cell with a synchronously decoded thumbnail and records the path, so the grid
   * shows the photo checked on its next bind.
   */
  void selectPhoto(String localPath) {
    SelectedAttachmentCell cell = buildSelectedAttachmentCell();
    cell.imageView.setImageBitmap(loadImageThumbnail(localPath));
    cell.attachment = ImageAttachment.createImageAttachment(localPath);
    selectedImagePaths.add(localPath);
    reloadPhotoCountTextView();
  }

  /**
   * Removes the first strip cell with this path, if any, and removes the path from the set; a null
   * path only affects the set.
   */
  void deselectPhoto(String localPath) {
    SelectedAttachmentCell cell = findSelectedAttachmentCell(localPath);
    if (cell != null) {
      selectedAttachmentsView.removeView(cell);
    }
    selectedImagePaths.remove(localPath);
    reloadPhotoCountTextView();
  }

  /**
   * Grid cell last checked in paper mode, kept so it can be unchecked when another paper is
   * chosen.
   */
  DevicePhotoCell selectedCell = null;

  /**
   * Calls deselectPaper for each recorded path, then records the new path and appends its strip
   * cell with a synchronously decoded thumbnail.
   */
  void selectPaper(String localPath) {

    // always should be no more than one paper here
    for(String p : selectedImagePaths)
      deselectPaper(p);

      selectedImagePaths.add(localPath);

      SelectedAttachmentCell cell = buildSelectedAttachmentCell();
      cell.imageView.setImageBitmap(loadImageThumbnail(localPath));
      cell.attachment = ImageAttachment.createImageAttachment(localPath);
      reloadPhotoCountTextView();
  }

  /**
   * Same steps as deselectPhoto, used by paper mode.
   */
  void deselectPaper(String localPath) {
    SelectedAttachmentCell cell = findSelectedAttachmentCell(localPath);
    if (cell != null) {
      selectedAttachmentsView.removeView(cell);
    }
    selectedImagePaths.remove(localPath);
    reloadPhotoCountTextView();
  }

  /**
   * Linear scan of strip cells by local path. Attachments without a local path never match.
   */
  SelectedAttachmentCell findSelectedAttachmentCell(String localPath) {
    if (localPath == null) return null;

    int count = selectedAttachmentsView.getChildCount();
    for (int i = 0; i < count; ++i) {
      SelectedAttachmentCell cell = (SelectedAttachmentCell) selectedAttachmentsView.getChildAt(i);
      if (localPath.equals(cell.attachment.getLocalPath()))
        return cell;
    }
    return null;
  }

  /**
   * volatile so the worker sees the false that onDestroy writes on the UI thread.
   */
  volatile boolean imageThumbnailThreadRunning = true;
  /**
   * Worker loop: takes one queued ImageView at a time, looks up its latest image id, and fetches
   * the MediaStore mini thumbnail through cr. The bitmap is posted back to the view on the UI
   * thread. An empty queue sleeps 250 ms before polling again, and an interrupt only logs while
   * the loop continues.
   */
  Runnable imageThumbnailThread = new Runnable() {
    @Override public void run() {
      while (imageThumbnailThreadRunning) {
        final ImageView imageView = gridImagePopulatingQueue.poll();
        if (imageView != null) {
          Integer imageId = gridImageThumbMap.get(imageView);
          if (imageId != null) {
            final Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(cr, imageId, MediaStore.Images.Thumbnails.MINI_KIND, null);
            imageView.post(new Runnable() {
              @Override public void run() { imageView.setImageBitmap(thumbnail); }
            });
          } else {
            // A view with no mapped id is cleared instead.
            imageView.post(new Runnable() {
              @Override public void run() { imageView.setImageDrawable(null); }
            });
          }
        } else {
          try {
            Thread.sleep(250);
          } catch (InterruptedException err) {
            Log.d(TAG, "imageThumbnailThread is interrupted");
          }
        }
      }
    }
  };

  /**
   * The check item confirms the selection; other items go to the base class.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_check:
        confirmButton();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * The confirm menu is inflated unless both the avatar and cover flags are set.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    if (!isAvatarPicker) {
        getMenuInflater().inflate(R.menu.attachment_picker, menu);
    } else if (!isCoverPicker) {
        getMenuInflater().inflate(R.menu.attachment_picker, menu);
    }
    return true;
  }
}
