/*
 * Converts images between Base64 text, files or content URIs and Bitmap objects, and adjusts their
 * orientation and size. decodeBase64Bitmap and loadBitmap catch OutOfMemoryError and decoding or
 * I/O failures, log them through AppLog and yield null for them. The value from getExifRotation
 * can go straight to rotateBitmap, because -1, its failure result, is treated there as no
 * rotation. loadBitmap reads an image's bounds first so it can sample large files down, and falls
 * back to the content resolver when the URI path cannot be read as a file.
 */
package com.rensatec.mobile.pt.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.rensatec.mobile.pt.MyApp;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * Returns null for a null string, for text that is not valid Base64 and when memory runs out;
	 * BitmapFactory also yields null when the bytes are not a recognised image.
	 */
	public static Bitmap decodeBase64Bitmap(String pfline) {
		Bitmap pfbmp = null;
		if (pfline != null) {
			try {
				byte[] imgAsBytes = Base64.decode(pfline, Base64.DEFAULT);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Gives the decoder a 4 KB scratch buffer instead of letting BitmapFactory
				// allocate its own.
				options.inTempStorage = new byte[1024 * 4];
				pfbmp = BitmapFactory.decodeByteArray(imgAsBytes, 0, imgAsBytes.length, options);
			} catch (OutOfMemoryError e) {
				AppLog.error("BitmapUtils", "the base64 profile image is too large!");
				pfbmp = null;
			} catch (Exception e) {
				AppLog.error("BitmapUtils", "the base64 profile image could not be decoded!");
				pfbmp = null;
			}
		}
		return pfbmp;
	}

	/**
	 * The quality is cast to int and used as the JPEG quality, so it is expected to be in 0 to
	 * 100; 85.9 becomes 85. Compression runs before the try block, so only the Base64 step is
	 * guarded.
	 */
	public static String compressToBase64(Bitmap bm, double quality) {
		String encodedImage = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, (int) quality, baos);
		byte[] byteArray = baos.toByteArray();
		try {
			// Asks the runtime to collect garbage before the encoded copy of the byte array is
			// allocated.
			System.gc();
			encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
		} catch (Exception e) {
			AppLog.error("EWN", e.getMessage());
			encodedImage = null;
		} catch (OutOfMemoryError e1) {
			// Retry with the lowest JPEG quality
			int POS_MULTIPLICGION_NUM = 0;
			baos = new ByteArrayOutputStream();
			// Multiplying by zero makes the retry quality 0 whatever quality was passed in.
			bm.compress(Bitmap.CompressFormat.JPEG, (int) (quality * POS_MULTIPLICGION_NUM), baos);
			byteArray = baos.toByteArray();
			encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
			AppLog.error("EWN", "Out of memory error catched");
		}

		return encodedImage;
	}

	/**
	 * Decodes an image into a Bitmap and returns null for a null URI. Any case that leaves the
	 * bitmap null ends in the full-size MediaStore load at the bottom, including an image already
	 * within 512 pixels on both sides.
	 */
	public static final Bitmap loadBitmap(Activity act, Uri file_uri) {
		final int IMAGE_MAX_SIZE = 512;
		Bitmap bitmap = null;

		if (file_uri != null) {
			try {

				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, only outWidth and outHeight are filled; outWidth is
				// -1 when the path cannot be decoded as a file, for example when the URI is a
				// content URI.
				BitmapFactory.decodeFile(file_uri.getPath(), o);

				if (o.outWidth != -1) {
					int width_tmp = o.outWidth, height_tmp = o.outHeight;
					int scale = 1;
					if ((width_tmp > IMAGE_MAX_SIZE) || (height_tmp > IMAGE_MAX_SIZE)) {
						// The factor comes from the width alone. A 2048x1536 image gives
						// round(2048/512) = 4 and decodes at about 512x384. A 600x2000 portrait
						// gives round(1.17) = 1 and decodes at full size.
						scale = Math.round((float) width_tmp / (float) IMAGE_MAX_SIZE);
						BitmapFactory.Options o2 = new BitmapFactory.Options();
						o2.inSampleSize = scale;
						bitmap = BitmapFactory.decodeFile(file_uri.getPath(), o2);
					}
				} else {

					// When the path could not be read as a file, the URI is opened through the
					// content resolver and decoded at a fixed quarter of its width and height.
					BitmapFactory.Options o2 = new BitmapFactory.Options();
					o2.inSampleSize = 4;
					bitmap = BitmapFactory.decodeFileDescriptor(act.getContentResolver().openAssetFileDescriptor(file_uri, "r").getFileDescriptor(), null, o2);
					if (bitmap != null)
						AppLog.info("BitmapUtils",
								"'4-sample' method bitmap ... " + bitmap.getWidth() + " " + bitmap.getHeight());
				}
			} catch (OutOfMemoryError e) {
				AppLog.error("BitmapUtils", e.getMessage());
			} catch (IOException e) {
				AppLog.error("BitmapUtils", e.getMessage());
			}
			// Also reached by images within the size limit and by failed decodes. MediaStore loads
			// the whole image without sampling; if that runs out of memory, null is returned.
			if (bitmap == null) {
				if (bitmap == null) {
					// Fall back to loading the full image through the content resolver
					try {
						bitmap = MediaStore.Images.Media.getBitmap(act.getContentResolver(), file_uri);
					} catch (OutOfMemoryError e) {
						AppLog.error("BitmapUtils", e.getMessage());
					} catch (IOException e) {
						AppLog.error("BitmapUtils", e.getMessage());
					}
				}
			}
		}
		return bitmap;

	}

	/**
	 * Returns the input unchanged for 0 and for -1. For any other angle it returns a new rotated
	 * bitmap, or the original bitmap if building the rotated one throws.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {

		if (rotate == 0 || rotate == -1)
			return bitmap;

		Bitmap rotated = bitmap;
		try {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotate);

			// Copies the bitmap at its own size, then draws that copy through the rotation matrix;
			// a turn of 90 or 270 degrees swaps width and height in the result.
			Bitmap ww = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
			rotated = Bitmap.createBitmap(ww, 0, 0, ww.getWidth(), ww.getHeight(), matrix, true);

			try {
				// In debug builds, shows the applied angle in an alert on the current activity; if
				// showing the alert fails, the error is only logged.
				if (MyApp.isDebugMode()) {
					AlertMessage alertMessage = new AlertMessage("Rotated: " + rotate + " degrees");
					AlertBuilder.show2(MyApp.getInstance().getCurrentActivity(),alertMessage);
				}
			} catch (Exception e) {
				AppLog.error("BitmapUtils", e.getMessage());
			}
		} catch (Exception e) {

		}
		return rotated;
	}

	/**
	 * Returns 0, 90, 180 or 270 from EXIF, or -1 for a null URI or an unreadable file. A row from
	 * the content provider takes precedence, and its ORIENTATION value is returned as stored.
	 */
	public static int getExifRotation(Context context, Uri imageUri) {
		// The rotation is read from the content provider first, then from the EXIF data of the file.

		if (null == imageUri) {
			return -1;
		}

		int rotation = 0;

		// Try to get info from the content provider
		try {
			String[] PROJECTION = new String[] { MediaStore.Images.Media.ORIENTATION };
			String SELECTION = null;
			String ORDER_BY = null;
			// A query that throws, or one that returns a null cursor, ends in a RuntimeException
			// caught below, so the EXIF path is tried next.
			Cursor cursor = context.getContentResolver().query(imageUri, PROJECTION, SELECTION, null, ORDER_BY);
			try {
				// An empty cursor skips the early return and also falls through to EXIF.
				if (cursor.moveToFirst()) {
					rotation = cursor.getInt(0);
					return rotation;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (RuntimeException e) {
			// Fall back to the EXIF data below
		}

		// Try to get info from the file itself
		int orientation = -1;
		int rotationFromExif = 0;
		try {
			// EXIF is read from the URI's path, so this only works for URIs that name a local
			// file; a missing tag counts as normal orientation.
			File file = new File(imageUri.getPath());
			ExifInterface ei = new ExifInterface(file.getPath());
			orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			return -1;
		} catch (RuntimeException e) {
			return -1;
		}

		switch (orientation) {
		case ExifInterface.ORIENTATION_NORMAL:
			rotationFromExif = 0;
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotationFromExif = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotationFromExif = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotationFromExif = 270;
			break;
		// Mirrored and transposed EXIF orientations have no case here and map to 0.
		default:
			rotationFromExif = 0;
			break;
		}

		return rotationFromExif;
	}

	/**
	 * Keeps the aspect ratio: the height is width / original width * original height, truncated to
	 * int, so an 800x600 bitmap scaled to 400 becomes 400x300.
	 */
	public static Bitmap scaleBitmap(Bitmap bm, double width) {
		return Bitmap.createScaledBitmap(bm, (int) width, (int) ((width / (double) bm.getWidth()) * (double) bm.getHeight()), true);
	}

}
