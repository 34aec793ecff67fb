/*
 * Loads image assets into textures and keeps one TextureAtlas per name, where the name is the file
 * name without its extension. loadDirectory feeds loadTexture, which checks the map, decodes
 * through loadBitmap on a miss, wraps the bitmap in a full-size atlas and returns that atlas's
 * frame of the same name. getImage falls back to an atlas named errorDefault, and unloadImageset
 * disposes and forgets an atlas.
 */
package com.engine.Kernel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.og.util.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ImageManager{
	/**
	 * Maps atlas names to TextureAtlas objects; a name is stored at most once.
	 */
	protected HashMap imagesets;

	public ImageManager(){
		imagesets = new HashMap(50);
	}

	public TextureAtlas createImageset(String name, Texture texture, int width, int height){
		TextureAtlas info = null;

		// A duplicate name is refused with null, and the existing atlas stays.
		if (imagesets.containsKey(name)){
			DebugLog.warn("Create Failed, Name = " + name + " already exist!!!!");
			info = null;
		}else{
			info = new TextureAtlas(name, "", texture, 0, 0, width, height);
			imagesets.put(name, info);
		}

		return info;
	}

	public void loadDirectory(String path){
		if (path.equals(""))
			return;

		String result[] = null;
		try{
			result = Game.getActiveScreen().getAssets().list(path); // 列出所有目录文件

		}catch (IOException e){
			e.printStackTrace();
			return;
		}

		// Only entries containing a dot are loaded, so subdirectories without dots are skipped and
		// not walked.
		for (int i = 0; i < result.length; i++){
			if (result[i].indexOf(".") != -1){ //找到纹理文件名
				loadTexture(path + "/" + result[i]);
			}
		}

		DebugLog.verbose("Load ImageForDir <" + path + "> Succeed");
	}
	
	public TextureRegion loadTexture(String path) {
		TextureRegion textureRegion;
		
		// For example, "ui/btnN.png" gives Name "btnN.png" and ImagesetName "btnN".
		String Name = path.substring(path.lastIndexOf("/") + 1);
		String ImagesetName = Name.substring(0, Name.lastIndexOf("."));
		// An already loaded name returns the existing frame without reading the file again.
		if (imagesets.containsKey(ImagesetName)){
			DebugLog.warn("Load Failed, path=" + path + " already exist!!!!");
			TextureAtlas info = (TextureAtlas) imagesets.get(ImagesetName);
			textureRegion = info.findFrame(ImagesetName);
		} else{
			TextureAtlas info;
			Bitmap bitmap;
			bitmap = loadBitmap(path);
			if (bitmap == null) {
				textureRegion = null;
			} else {
				info = new TextureAtlas(ImagesetName, path, new Texture(bitmap), 0, 0, bitmap.getWidth(), bitmap.getHeight());
				imagesets.put(ImagesetName, info);
				// Names ending in N also get addGrid(name, 1, 10) before the frame is looked up.
				if (ImagesetName.substring(ImagesetName.length() - 1, ImagesetName.length()).equals("N"))
					info.addGrid(ImagesetName, 1, 10);
				textureRegion = info.findFrame(ImagesetName);
			}
		}
		return textureRegion;
	}
	
	public Bitmap loadBitmap(String path){
		InputStream inputStream = null;
		Bitmap bitmap = null;
		
		try{
			inputStream = Game.getActiveScreen().getAssets().open(path);
			// decodeStream can return null for undecodable data, which loadTexture treats as a
			// failed load; the stream is closed in every case.
			bitmap = BitmapFactory.decodeStream(inputStream);
			
			DebugLog.verbose("Load success, path=" + path);
		}catch (IOException e){
			DebugLog.warn("Load Failed, path=" + path + " already exist!!!");
			bitmap = null;
		}finally{
			try{
				if (inputStream != null) inputStream.close();
			}catch (IOException e){
			}
		}

		return bitmap;
	}
	
	public TextureAtlas getImageset(String name){
		TextureAtlas info = null;

		if (!imagesets.containsKey(name)){
			info = null;
		} else{
			info = (TextureAtlas) imagesets.get(name);
			if (info == null){
				DebugLog.warn("Not found name=" + name + " of ImagesetInfo!!!!");
				info = null;
			}
		}

		return info;
	}

	//通过纹理名字获取纹理
	public TextureRegion getImage(String imageName){
		TextureAtlas textureAtlas = getImageset(imageName);
		if (textureAtlas != null)
			return textureAtlas.findFrame(imageName);

		// The fallback atlas is still searched for the requested name, not for its own.
		textureAtlas = getImageset("errorDefault");
		if (textureAtlas != null)
			return textureAtlas.findFrame(imageName);

		return null;
	}

	/**
	 * Unknown names and null entries are ignored.
	 */
	public void unloadImageset(String name){
		if (imagesets.containsKey(name)){
			TextureAtlas info = (TextureAtlas) imagesets.get(name);
			if (info != null){
				info.dispose();
				imagesets.remove(name);
			}
		}
	}
}
