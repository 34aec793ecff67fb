package com.engine.Kernel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.og.util.MathUtil;
import com.og.util.Vector2;

import java.util.ArrayList;

/* 使用纹理绘制名字标签的缓存类（单实例）。
 */
public class NameLabelCache {
    int    textLength,                //字体个数
    maxLength;                //最大字数个数          
    float lineHeight;
    // 纹理字缓存单例
    protected static NameLabelCache instance = null;

    float       fontAscent,    /**< 字体上行*/
    fontDescent,       /**< 字体下行*/
    fontBottom,        /**< 字体下底*/
    fontTop,           /**< 字体上顶*/
    textSize;          /**< 字体尺寸*/
    Bitmap           bitmap;
    Canvas           canvas;
    Paint            paint;
    ArrayList        names,         //名字集合          
          freeSlots;     //空闲位置集合
    Texture          texture;
    TextureAtlas    imageSet = null;
    protected        Vector2 textureSize = new Vector2();

    ///初始化纹理存字缓存类
    public NameLabelCache(){
        paint    = new Paint();
        names         = new ArrayList(20);
        freeSlots     = new ArrayList(20); 
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        textLength = 4;
        maxLength = 10;
    }
    /** 
     * 获得label缓存类单实例
     *
     * @return 返回label缓存类的实例
     */
    public static NameLabelCache getInstance() {
        // Created on the first call; later calls return the same cache.
        if (instance == null)
            instance = new NameLabelCache();
        
        return instance;
    }

    /**
     * 创建标签
     *
     * @param  name  标签的字符
     * @param text_size 标签字体的尺寸大小
     */
    public TextureRegion createLabel(String name, int text_size, int text_clr) {
        // name must not be null. An empty name or a size of 0 or less returns null. Each call
        // creates a new bitmap; the texture and the "NameImageset" imageset are made by the first
        // call and hold every label after it, one row each.
        TextureRegion ret = null;
        if((!(name.equals(""))) && text_size > 0){
            setTextSize(text_size);
            paint.setColor(text_clr);
            textLength = (int)(name).length();
            float textWidth  = textSize * textLength;
            float textHeight = lineHeight * maxLength;
            // Width fits the whole name and height fits ten lines, with a floor of 512. Example:
            // size 20, 5 characters and lineHeight 30 give 100→128 wide and 300→512 high.
            float textureWidth = MathUtil.nextPowerOfTwo(textWidth);
            float textureHeight = MathUtil.nextPowerOfTwo(textHeight) >= 512?MathUtil.nextPowerOfTwo(textHeight):512;
            textureSize.x = textureWidth;
            textureSize.y = textureHeight;
            // The bitmap holds a single line, which drawText uploads into one row of the texture.
            bitmap = Bitmap.createBitmap((int)textureWidth, (int)(lineHeight), Bitmap.Config.ARGB_8888);
            
            canvas = new Canvas(bitmap);
            
            if (imageSet == null) {
                texture = new Texture(textureSize);

                imageSet = Game.getImageManager().createImageset("NameImageset", 
                                                                   texture, (int)textureSize.x, (int)textureSize.y);
            }
            drawName(name);
            
            ret = getLabel(name);
        }
            
        return ret;
    }
    ///设置字体尺寸
    public void setTextSize(float size) {
        paint.setTextSize(size);
        Paint.FontMetrics mFontMetrics = paint.getFontMetrics();
            
        fontTop     = mFontMetrics.top;
        fontAscent  = mFontMetrics.ascent;
        fontDescent = mFontMetrics.descent;
        fontBottom  = mFontMetrics.bottom;
        textSize = size;
        // top is negative, so this is the full line height. drawText and the row offsets depend on
        // it, so set the size before drawing.
        lineHeight =  mFontMetrics.bottom -  mFontMetrics.top;
    }    
    //  画名字
    public void drawName(String name){
        // Names already drawn are skipped, so the list holds no duplicates.
        for(int i = 0 ;i < names.size();i++){
            if(((String)names.get(i)).equals(name))
                return;
        }
        drawText(name);
        names.add(name);
    }
    //移除名字
    public void removeName(String name){
        for(int i = 0 ; i < names.size() ; i++){
            if(!((String)names.get(i)).equals(name))
                continue;
            
            // Only the first match is removed, and its row index is kept for drawText to reuse;
            // the other labels keep their rows of the shared texture.
            freeSlots.add(i);
            names.remove(i);
            
            imageSet.removeFrame(name);
            return;
        }

        
    }

    public void drawText(String name){
        int index = 0;

        canvas.drawText(name, 0.0F,  
                        textSize, paint);
    
        //纹理中还有剩余空间时才更新纹理
        if(textureSize.y - names.size() * lineHeight >= lineHeight){
            //没有空闲位置的时候：
            if(freeSlots.size() == 0){
                texture.updateRegion(bitmap, 0, (int)(names.size() * lineHeight));
                index = names.size();
            }
            else{

                // Freed rows are reused oldest first.
                texture.updateRegion(bitmap, 
                                     0, (int)(((Integer)freeSlots.get(0)) * lineHeight));
                index = (Integer)freeSlots.get(0); 
                freeSlots.remove(0);
            }
        }
        
        imageSet.addFrame(name, 0, (float)(lineHeight * index),
                          textSize * textLength,
                          lineHeight);
        // Clears the bitmap to transparent so the next name does not draw over this one.
        bitmap.eraseColor(0x00FFFFFF);
    }
/////////////////////////////////////////////////////////////////////////////////////////////////////////
    //找标签
    public TextureRegion getLabel(String name) {
        if(imageSet != null)
            return imageSet.findFrame(name);
        else
            return null;
    }
    
    /**
     * 删除标签
     *
     * @param  name  标签的名字
     */
    public void removeLabel(String name) {
            
        if(!(name.equals("")))
            removeName(name);
    }
    
}      /* end: class */
