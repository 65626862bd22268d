/*
 * Builds and transforms Android bitmaps: faded mirror reflections, rotation, rounded corners,
 * exact-size scaling, power-of-two downsampled decoding, drawable-to-bitmap rendering and PNG
 * encoding. The resource-id and path loaders only open an InputStream, hand it to the matching
 * stream overload and close it with try-with-resources afterwards. In those loaders, a failure
 * while opening or decoding yields null instead of an exception. Exact-size scaling also reads
 * AppContext.dencityRate, which ScreenAdapter sets, and lowers the result's density when that rate
 * is above 1.
 */
package com.os.soft.rad.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.os.soft.rad.context.AppContext;
import com.os.soft.rad.context.Constants;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片操作工具
 * 
 */
public class ImageUtils {

	/**
	 * 水印与原始图片间距
	 */
	private static final int reflectionGap = 4;

	/**
	 * 水印占原始图片的比例
	 */
	private static final float C_Int_Reflection_Height_Rate = 0.2f;

	private ImageUtils() {
	}

	/**
	 * Swaps the drawable for one holding the reflected bitmap. The source bitmap is recycled, so
	 * bd must not be drawn afterwards. A drawable without a bitmap is returned unchanged.
	 */
	public static BitmapDrawable createReflection(BitmapDrawable bd) {
		if (bd == null)
			return null;
		Bitmap bm = bd.getBitmap();
		if (bm != null) {
			Bitmap reflectionImage = createReflection(bm);
			bm.recycle();
			return new BitmapDrawable(reflectionImage);
		} else {
			return bd;
		}
	}

	/**
	 * Angles are first brought into 0..360 by whole turns, so -90 becomes 270 and 450 becomes 90.
	 * The rotation is then applied about the bitmap centre. Bitmap.createBitmap sizes the result
	 * to the rotated bounds, so a 100x50 bitmap turned 90 degrees comes out 50x100.
	 */
	public static Bitmap rotateDrawable(Bitmap bm, int rotateDegree) {
		if (bm == null)
			return null;
		int w = bm.getWidth();
		int h = bm.getHeight();
		Bitmap newbm = null;
		if (bm != null) {
			while (rotateDegree < 0)
				rotateDegree += 360;
			while (rotateDegree > 360)
				rotateDegree -= 360;
			Matrix matrix = new Matrix();
			matrix.preRotate(rotateDegree, (float) w / 2, (float) h / 2);
			newbm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm
					.getHeight(), matrix, true);
		}
		return newbm;
	}

	/**
	 * The result is w wide and (int)(h*1.2)+4 tall: the original on top, a 4-pixel transparent
	 * gap, then the bottom fifth of the original flipped upside down. For h=100, rows 80..99 are
	 * cut and flipped, drawn at y=104, and the output is 124 rows tall.
	 */
	public static Bitmap createReflection(Bitmap b) {
		if (b == null)
			return null;
		int w = b.getWidth();
		int h = b.getHeight();
		/*
		 * 创建出新的bitmap,这里很重要,不能生成只有大小和原图片一样大小,否则后面的那部分图片显示为透明;
		 */
		Bitmap bitmapWithReflection = null;

		Matrix matrix = new Matrix();
		matrix.preScale(1, -1); // 图片的倒置
		// 这里截的过程原始图的Y坐标是随着改变的,以确保在原图少的情况下,水印图片在原图的底部.
		Bitmap skew = Bitmap.createBitmap(b, 0,
				(int) (h * (1 - C_Int_Reflection_Height_Rate)), w, (int) (h
						* C_Int_Reflection_Height_Rate), matrix, false);

		// 这里需要注意的是这里的高度不能是一个小数
		bitmapWithReflection = Bitmap.createBitmap(w, (int) ((h * (1 + C_Int_Reflection_Height_Rate)) + reflectionGap), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmapWithReflection);
		canvas.drawColor(Color.TRANSPARENT);

		// draw original bitmap
		canvas.drawBitmap(b, 0, 0, null);

		// The flipped strip is placed just below the gap, so its first row mirrors the original's
		// last row.
		canvas.drawBitmap(skew, 0, h + reflectionGap, null);

		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, b.getHeight(), 0,
				bitmapWithReflection.getHeight() + reflectionGap, 0xb0ffffff,
				0x25ffffff, Shader.TileMode.CLAMP));
		// DST_IN keeps the reflection's colours and multiplies their alpha by the gradient's
		// alpha, which runs from 0xb0 at the original's bottom edge toward 0x25. Because the
		// gradient ends past the bitmap's bottom, the last rows stay slightly above 0x25.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		paint.setAntiAlias(true);
		canvas.drawRect(0, h + reflectionGap, w,
				bitmapWithReflection.getHeight(), paint);

		// The strip's pixels are already copied onto the output canvas, so the temporary bitmap
		// can be freed.
		skew.recycle();
		return bitmapWithReflection;
	}

	/**
	 * 获取指定大小的图片
	 *
	 * @param context
	 * @param resId
	 * @return
	 */
	public static Drawable getExactSizeDrawable(Context context, int resId,
			int expectedWidth, int expectedHeight) {
		if (resId == 0 || resId == -1)
			return null;
		if (context == null)
			return null;
		InputStream is = null;
		try {
			ContentResolver crContentResolver = context.getContentResolver();
			if (crContentResolver == null)
				return null;
			Resources resources = context.getResources();
			is = crContentResolver.openInputStream(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE 
					+ "://" + resources.getResourcePackageName(resId)
					+ '/' + resources.getResourceTypeName(resId) + '/'
					+ resources.getResourceEntryName(resId)));
		} catch (Exception e) {
			return null;
		}
		// The stream is closed after decoding; an IOException on close discards the decoded
		// drawable and returns null.
		try (InputStream in = is) {
			return ImageUtils.getExactSizeDrawable(context, in, expectedWidth,
					expectedHeight);
		} catch (IOException e) {
			return null;
		}
	}
	
	/**
	 * 按指定的最大宽高获取缩小后的图片，采样率取2的整数次幂，图片不会被拉伸。
	 * 
	 * @param resId
	 *            图片资源ID
	 * @param reqWidth
	 *            最大宽度
	 * @param reqHeight
	 *            最大高度
	 * @return 生成后的图像
	 */
	public static Drawable getMinimumDrawable(Context context, int resId, int reqWidth, int reqHeight){
		// Takes the same resource-URI route as the exact-size loader, but decodes through the
		// power-of-two downsampling overload.
		if (resId == 0 || resId == -1)
			return null;
		if (context == null)
			return null;
		InputStream is = null;
		try {
			ContentResolver crContentResolver = context.getContentResolver();
			if (crContentResolver == null)
				return null;
			Resources resources = context.getResources();
			is = crContentResolver.openInputStream(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE 
					+ "://" + resources.getResourcePackageName(resId)
					+ '/' + resources.getResourceTypeName(resId) + '/'
					+ resources.getResourceEntryName(resId)));
		} catch (Exception e) {
			return null;
		}
		try (InputStream in = is) {
			return getMinimumDrawable(context, in, reqWidth, reqHeight);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 按指定的最大宽高获取缩小后的图片，采样率取2的整数次幂，图片不会被拉伸。
	 * 
	 * @param imagePath
	 *            图像的路径，以"/"开头时为文件路径，否则为assets中的路径
	 * @param reqWidth
	 *            最大宽度
	 * @param reqHeight
	 *            最大高度
	 * @return 生成后的图像
	 */
	public static Drawable getMinimumDrawable(Context context, String imagePath, int reqWidth, int reqHeight) {
		if (imagePath == null || imagePath.trim().length() == 0)
			return null;
		if (context == null)
			return null;
		InputStream is = null;
		try {
			// A leading "/" selects a filesystem file; anything else is read from assets through
			// FileUtils.
			if(imagePath.startsWith("/")){
				is = new FileInputStream(imagePath);
			}else{
				is = FileUtils.getAssetsInputStream(imagePath);
			}
		} catch (Exception e) {
			return null;
		}
		try (InputStream in = is) {
			return getMinimumDrawable(context, in, reqWidth, reqHeight);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 按指定的最大宽高获取缩小后的图片，采样率取2的整数次幂，图片不会被拉伸。
	 * 
	 * @param is
	 *            图像输入流
	 * @param reqWidth
	 *            最大宽度
	 * @param reqHeight
	 *            最大高度
	 * @return 生成后的图像
	 */
	public static Drawable getMinimumDrawable(Context context, InputStream is,
			int reqWidth, int reqHeight) {
		// 以下代码用于获取用户需要的压缩比例，这里只获取ratio = 2的整数次幂
		int ratio;
		int rawHeight;
		int rawWidth;
		try{
			ratio = 1;
			BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
			// The first pass returns no bitmap and only fills outWidth/outHeight, so the sample
			// ratio is known before pixels are allocated. The stream is marked so the second
			// pass reads it again from the start.
			bitmapFactoryOptions.inJustDecodeBounds = true;
			is = new BufferedInputStream(is);
			is.mark(Integer.MAX_VALUE);
			BitmapFactory.decodeStream(is, null, bitmapFactoryOptions);
			rawHeight = bitmapFactoryOptions.outHeight;
			rawWidth = bitmapFactoryOptions.outWidth;
		}catch (Exception e1) {
			Log.e(Constants.CommonString.Log_TagName,
					"IOException caught while opening stream", e1);
			return null;
		}
		// The ratio doubles until both sides fit. For a 1000x600 image with limits 300x300 it goes
		// 1, 2, 4, where 250x150 fits, so the image is decoded at a quarter of each side. If the
		// bounds could not be read, outWidth and outHeight are -1 and the ratio stays 1.
		while ((rawWidth / ratio) > reqWidth || (rawHeight / ratio) > reqHeight)
			ratio *= 2;
		// 以下代码用于获取指定大小的缩略图
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inSampleSize = ratio;
		try{
			// Rewinds the BufferedInputStream wrapper to the mark; the underlying stream is left
			// for the caller to close.
			is.reset();
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, newOpts);
			if(bitmap != null)
				return new BitmapDrawable(bitmap);
			else
				return null;
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * 获取指定大小的图片
	 * 
	 * @param context
	 * @param stream
	 * @return
	 */
	public static Drawable getExactSizeDrawable(Context context,
			InputStream stream, int width, int height) {
		Drawable drawable = null;
		try {
			// A stream that does not decode gives a null bitmap, which getExactSizeBitmap turns
			// into a logged null.
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			bitmap = getExactSizeBitmap(context, bitmap, width, height);
			drawable = bitmap != null ? new BitmapDrawable(bitmap) : null;
		} catch (Exception e) {
			Log.e(Constants.CommonString.Log_TagName, "缩放图片时出现错误！", e);
			drawable = null;
		}
		return drawable;
	}

	/**
	 * 获取指定大小的Bitmap
	 * 
	 * @param bitmapOrg
	 * @param expectedWidth
	 * @param expectedHeight
	 * @return
	 */
	public static Bitmap getExactSizeBitmap(Context context, Bitmap bitmapOrg,
			int expectedWidth, int expectedHeight) {
		Bitmap resizedBitmap = null;
		try {
			int width = bitmapOrg.getWidth();
			int height = bitmapOrg.getHeight();
			// Width and height are scaled independently, so aspect ratio is not kept: 200x100 to
			// 100x100 uses factors 0.5 and 1.0.
			float scaleWidth = ((float) expectedWidth) / width;
			float scaleHeight = ((float) expectedHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,
					matrix, true);
			if (AppContext.dencityRate > 1) {
				// On denser screens the bitmap's density is divided by the screen rate, for
				// example 480 with rate 3.0 becomes 160.
				int dencity = (int) (resizedBitmap.getDensity() / AppContext.dencityRate);
				resizedBitmap.setDensity(dencity);
			}
		} catch (Exception e) {
			resizedBitmap = null;
			Log.e(Constants.CommonString.Log_TagName, "缩放图片时出现错误！", e);
		}
		return resizedBitmap;
	}

	/**
	 * 获得圆角图片
	 * 
	 * @param bitmap
	 * @param roundPx
	 *            圆角大小
	 * @return
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {

		// A white rounded rectangle is drawn first, then the bitmap with SRC_IN, so only pixels
		// inside the rounded shape survive. ARGB_8888 keeps the cut-off corners transparent. The
		// input bitmap is left as is.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// / 创建一个指定宽高的空图片；
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.WHITE);

		/* 首先绘制圆角矩形 */
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		/* 设置图像重叠时的处理方式 */
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		/* 绘制图像 */
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * 从Drawable获取Bitmap
	 * 
	 * @param drawable
	 * @return
	 */
	public static Bitmap getBitmapFromDrawable(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Drawables with no intrinsic size report -1, so their current bounds are used instead.
		if (width < 0 || height < 0) {
			Rect bounds = drawable.getBounds();
			if (bounds == null)
				return null;
			width = bounds.right - bounds.left;
			height = bounds.bottom - bounds.top;
		}
		
		// Opaque drawables get RGB_565, which has no alpha channel; every other drawable gets
		// ARGB_8888.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		
		canvas.drawARGB(0, 0, 0, 0);
		
		// This overwrites the drawable's own bounds, and the change stays after the method
		// returns.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Bitmap转Byte
	 * 
	 * @param bm
	 * @param mQuality
	 *            0-100
	 * @return
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm, int mQuality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the encoder ignores mQuality.
		bm.compress(Bitmap.CompressFormat.PNG, mQuality, baos);
		return baos.toByteArray();
	}
}
