/*
 * Loads a binary sprite description from app assets into three short tables (source rectangles,
 * per-frame boxes and animations), then plays and draws it. load first checks a static cache of
 * earlier sprites and shares their tables on a match; otherwise loadFromAssets parses the asset.
 * tick feeds game time to advance, which steps frameIndex through the current animation. draw
 * resolves the current frame's box, culls each piece against the shared screen rect and renders it
 * through drawFrame. drawFrame also refreshes the bounds and offset that hitTest and the point
 * getters use. Hit-box queries read point entries of the current box, shifted by the sprite
 * position.
 */
package com.og.sprite;

import android.graphics.PointF;
import android.graphics.RectF;

import com.engine.Kernel.Renderer;
import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.util.Color;
import com.og.util.DebugLog;
import com.og.util.Rect;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class Sprite 
{
	/**
	 * Shared by all instances. load scans it in insertion order, and the first entries whose names
	 * match supply the tables or the image.
	 */
	private static ArrayList spriteCache = new ArrayList(); 
	/**
	 * Static viewport used for culling in draw. updateScreenRect sets it to the full screen, so
	 * every sprite sees the last value set.
	 */
	private static RectF screenRect = new RectF();
	
	private String assetName;
	private String imageName;
	private String groupName;
	private String keyName;

	/**
	 * Step time, in the units returned by getTime, used by advance when the current animation has
	 * no per-frame durations.
	 */
	private int frameDelay;
	private TextureRegion[] images;
	private int[] imageIds;

	private float boundsLeft;
	private float boundsTop;
	private float boundsWidth;
	private float boundsHeight;
	/**
	 * Pivot, scale and rotation are passed unchanged to drawFrameScaled for every piece; the scale
	 * magnitudes also feed updateOffset and updateHitRect.
	 */
	private float pivotX = 0.5f;
	private float pivotY = 0.5f;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private float rotation = 0;

	private RectF hitRect = new RectF();
	/**
	 * Not a true rectangle: left and top hold the scale offsets from updateOffset, which getPointX
	 * and getPointY subtract, and right and bottom hold their negated doubles.
	 */
	private RectF offsetRect = new RectF();
	//连击
	private boolean comboVisible = false;
	/**
	 * Counts drawFrame calls while comboVisible is set, and is cleared once it passes 10.
	 */
	private int comboFrames = 0;
	//显示碰撞数字
	private boolean showTouchNum = false;
	//显示碰撞边界
	private boolean showBorder = false;
	/**
	 * Recorded by hitTest only while showTouchNum is on; drawFrame reads it to place debug output.
	 */
	private RectF lastHitRect = new RectF();
	
	private Color colorFilter = new Color(-1);

	// for spx data
	private int animCount;
	private int boxCount;
	private int pointCount;
	/**
	 * animTable[i] layout: [0] row length, [1] frame count, [2] mode (1 means each frame has a box
	 * index and a duration), [3] anim flag for mirrorX and mirrorY, then the per-frame entries
	 * from slot 4.
	 */
	private short [][] animTable;
	/**
	 * boxTable[i] layout: [0] row length, [1] piece count, [2] hit point count, [3] vertex count,
	 * [4..7] header values, then 4 shorts per piece (point index, x offset, y offset, color), 4
	 * per hit point, and 2 per vertex.
	 */
	private short [][] boxTable;
	/**
	 * Each row is one source rectangle in the image: x, y, width, height.
	 */
	private short [][] pointTable;
	
	// for state
	private int currentAnim;
	/**
	 * Indexes the frames of currentAnim, not boxTable; getCurrentBox maps it to a box.
	 */
	private int frameIndex;
	private TextureRegion image;
	private float posX;
	private float posY;
	/**
	 * Gates draw, drawBox, findHitBox and hitBox. It is set by loadFromAssets, copied from a
	 * cached sprite, or set through setLoaded.
	 */
	private boolean loaded;
	private long lastTime;
	/**
	 * Cleared whenever the frame or animation changes, so the next advance call restarts the frame
	 * timer from its own timestamp.
	 */
	private boolean frameStarted;
	private boolean paused;
	
	/**
	 * Deep-copies the three tables and copies the playback state and color; a null argument leaves
	 * every field at its default. Image lists, names, bounds, scale and frameDelay are not copied.
	 */
	public Sprite(Sprite sprite)
	{
		
		if (sprite == null)
		{
			return;
		}
		animCount = sprite.animCount;
		boxCount = sprite.boxCount;
		pointCount = sprite.pointCount;
		animTable = new short[animCount][];
		boxTable = new short[boxCount][];
		pointTable = new short[pointCount][];

		for (int i = 0; i < animCount; i++) {
			// Slot 0 holds the row's full length, so it serves as the copy size.
			short size = sprite.animTable[i][0];
			animTable[i] = new short[size];
			System.arraycopy(sprite.animTable[i], 0, animTable[i], 0, size);
		}		
		
		for (int i = 0; i < boxCount; i++) {
			short size = sprite.boxTable[i][0];
			boxTable[i] = new short[size];
			System.arraycopy(sprite.boxTable[i], 0, boxTable[i], 0, size);
		}
		
		for (int i = 0; i < pointCount; i++) {
			// Point rows are always 4 shorts long, matching loadFromAssets.
			pointTable[i] = new short[4];
			System.arraycopy(sprite.pointTable[i], 0, pointTable[i], 0, 4);
		}
		
		currentAnim = sprite.currentAnim;
		frameIndex = sprite.frameIndex;
		image = sprite.image;
		posX = sprite.posX;
		posY = sprite.posY;
		loaded = sprite.loaded;
		lastTime = sprite.lastTime;
		frameStarted = sprite.frameStarted;
		paused = sprite.paused;
		colorFilter.copyFrom(sprite.colorFilter);
	}
	
	public Sprite(String assetName)
	{
		// With an empty image name, load leaves image null.
		load(assetName, "");
	}
	
	private static float screenLeft()
	{
		return screenRect.left;		
	}
	
	private static float screenTop()
	{
		return screenRect.top;		
	}
	
	private static float screenWidth()
	{
		return screenRect.right - screenRect.left;
	}
	
	private static float screenHeight()
	{
		return screenRect.bottom - screenRect.top;		
	}

	public static void addToCache(Sprite sprite)
	{
		spriteCache.add(sprite);
	}
	
	/**
	 * Flag 0 keeps x, flag 2 negates it, and every other value gives 0; getVertexX passes the
	 * current animation's flag.
	 */
	float mirrorX(float x, float y, int animFlag)
	{
		switch (animFlag) {
		case 0:
			break;
		case 1:
			x = 0;
			break;
		case 2:
			x = -x;
			break;
		case 3:
			x = 0;
			break;
		default:
			x = 0;
			break;
		}
		return x;
	}
	
	public float getPointX(int frameIdx, int ptIdx)
	{
		float ret = -1;

		// ptIdx is checked against the hit point count in header slot 2; frameIdx must already be
		// a valid box index.
		if (ptIdx < 0 || ptIdx >= boxTable[frameIdx][2]) {
			DebugLog.verbose("throw new ArrayIndexOutOfBoundsException()");
			return ret;
		}
		
		// Skips the 8-short header and the 4-short piece entries: with 2 pieces and ptIdx 1, pos
		// is 8 + 8 + 4 = 20.
		int pos = 8+boxTable[frameIdx][1]*4+ptIdx*4;
		
		// The first slot of the point entry, moved by the sprite position and by the scale offset
		// set in updateOffset.
		ret = boxTable[frameIdx][pos]+posX-offsetRect.left;
		
		return ret;
	}
	
	
	public void updateScreenRect() 
	{
		// Writes the static rect, so it changes culling for every sprite; load calls it on each
		// load.
		screenRect.set(0, 0, Game.getScreenWidth(), Game.getScreenHeight());
	}
	
	public void setPosX(float posX)
	{
		this.posX = posX;
	}
	
	public void setPos(float posX, float posY)
	{
		this.posX = posX;
		this.posY = posY;
	}
	
	protected void setBounds(float boundsLeft, float boundsTop, float boundsWidth, float boundsHeight)
	{
		this.boundsLeft = boundsLeft;
		this.boundsTop = boundsTop;
		this.boundsWidth = boundsWidth;
		this.boundsHeight = boundsHeight;
	}
	
	public void setAnim(int animIdx)
	{
		// Re-selecting the current animation returns before the reset, so playback continues
		// mid-animation.
		if ( animIdx == currentAnim) 
		{
			return;
		}
		
		if ( animIdx < 0 || animIdx >= animCount) 
		{
			DebugLog.verbose("throw new IndexOutOfBoundsException()");
			return;
		}
		
		currentAnim = animIdx;
		
		frameIndex = 0;
		frameStarted = false;		
	}

	//当前跑到的时间戳
	protected void advance(long now)
	{

		if (!isPlaying()) 
		{
			return;
		}

		// Per-frame animations take each frame's duration from animTable; other animations use
		// frameDelay.
		if (isPerFrame()) 
		{
			// After a frame change, the first call only stamps lastTime, so each frame's duration
			// counts from the first advance after the frame begins.
			if (!frameStarted) 
			{
				frameStarted = true;
				lastTime = now;
			}
			
			int frameDuration = getFrameDuration();
			
			// At most one frame is stepped per call. With a duration of 100 and lastTime 1000, now
			// 1099 keeps the frame and now 1100 steps it.
			if (now - lastTime >= frameDuration)
			{
				nextFrame();

				lastTime = now;
			}
		}
		else
		{
			if (!frameStarted) 
			{
				frameStarted = true;
				lastTime = now;
			}
			
			// With a frameDelay of 0, a frame is stepped on every call after the stamping one.
			int frameDuration = frameDelay;
			
			if (now - lastTime >= frameDuration) 
			{
				nextFrame();
				
				lastTime = now;
			}
		}
	}
	
	public void draw(Renderer canvas)
	{
		float baseX = posX;
		float baseY = posY;
		
		if  (canvas == null)
		{
			DebugLog.verbose("throw new NullPointerException()");
			return;
		}

		
		// The tables are not in place before a successful load, so drawing stops here.
		if (!loaded) 
		{			
			return;
		}
			
		float sl = screenLeft();
		float st = screenTop();
		float sw = screenWidth();
		float sh = screenHeight();
		
		// Resolve the box for the current frame. Slot 1 is its piece count, and piece entries
		// start at slot 8, 4 shorts each.
		int frameIdx = getCurrentBox();
		short boxCount = boxTable[frameIdx][1];
		int pos = 8;
		
		for (int i = 0; i < boxCount; i++)
		{
			short ptIdx = boxTable[frameIdx][pos+0];
			float offX = boxTable[frameIdx][pos+1];
			float offY = boxTable[frameIdx][pos+2];
			
			// Piece offsets are relative to the sprite position.
			float x = offX + baseX;
			float y = offY + baseY; 				
						
			short srcX = pointTable[ptIdx][0];
			short srcY = pointTable[ptIdx][1];

			short srcW = pointTable[ptIdx][2];
			short srcH = pointTable[ptIdx][3];
			
			pos += 4;					
			
			// only draw pieces that overlap the screen
			if (hitTest(x, y, srcW, srcH, sl, st, sw, sh))
			{
				// drawFrame refreshes the bounds from this piece's size, so the next piece's cull
				// test uses bounds derived from the piece drawn before it.
				drawFrame(canvas, image, srcX, srcY, srcW, srcH, x, y);
			}
		}
	}

	public void drawEffect(Renderer canvas, float x, float y, float w, float h)
	{
		if (isShowTouchNum())
		{
			Game.getSpriteByName("touchNum");
		}
		
	}
	
	/**
	 * A null canvas or image returns before anything is drawn or any bounds are updated.
	 */
	protected void drawFrame(Renderer canvas, TextureRegion image, float srcX, float srcY, float srcW, float srcH, float x, float y)
	{   
		if  (canvas == null) {
			return;
		}
		if  (image == null) {
			return;
		}

		// The source rect is built from origin plus size: srcX 16 with srcW 32 gives left 16 and
		// right 48.
		canvas.drawFrameScaled(image, 
				new Rect(srcX, srcY, srcX+srcW, srcY+srcH), 
				x, y, pivotX, pivotY, scaleX, scaleY, rotation, colorFilter.argb);

		
		// The bounds and hitRect follow the size of the most recently drawn piece.
		updateOffset(srcW, srcH);

		if (isShowTouchNum()) 
		{
			drawBoxes(canvas);
			float left = lastHitRect.left;
			float top = lastHitRect.top;
			float w = lastHitRect.right;
			float h = lastHitRect.bottom;
			// w and h are lastHitRect's right and bottom, so this is the rect's center shifted 30
			// up and left: left 0 and right 100 give 20.
			float width = (w - left)/2 + left - 30 ;
			float height = (h - top)/2 + top - 30;
			
			//碰撞中心数字
			drawEffect(canvas, width, height, x, y);
			//当前位置
			drawEffect(canvas, width, height + 50, getPosX(), getPosY());
			
			if (comboVisible) 
			{
				comboFrames ++;
				drawEffect(canvas, w - 100, top, 99, 0);
				// The combo display lasts 11 drawFrame calls, because comboFrames resets once it
				// exceeds 10.
				if (comboFrames > 10)
				{
					comboVisible = false;
					comboFrames = 0;
				}
			}
			
			if (isShowBorder()) 
			{
				// Border mode moves the sprite itself to the primary touch point.
				setPos(Game.getPrimaryTouch().x, Game.getPrimaryTouch().y);
				drawEffect(canvas, left, top, posX, posY);
			}
		}
	}
	
	public void setImage(TextureRegion image)
	{
		this.image = image;
	}
	
	public void setColorFilter(Color color)
	{
		colorFilter.copyFrom(color);
	}

	public void loadFromAssets(String assetName, 
			TextureRegion image)
	{
		try {
			
			// Values are read through DataInputStream, so all of them are big-endian.
			InputStream is = Game.getActiveScreen().getAssets().open(assetName);	
			DataInputStream inStream = new DataInputStream(is);

			int signature = inStream.readInt(); 
			byte version = inStream.readByte(); 
			// The file must start with this signature int and version byte; otherwise parsing
			// stops with loaded and the tables unchanged.
			if (signature != 0x53505258 || version != 0x22) 
			{
				DebugLog.verbose(
						"throw new Exception(invalid SpriteX format or version no matching\n)");
				return;					
			}
			byte optMap = inStream.readByte();
			// Bit 0 of the option byte must be set, because the point table is required; without
			// it parsing stops.
			if ((optMap&0x01) == 0x01) 
			{
				pointCount = inStream.readInt();
				
				pointTable = new short[pointCount][4];
				
				for (int i = 0; i < pointCount; i++) 
				{
					pointTable[i][0] = inStream.readShort();
					pointTable[i][1] = inStream.readShort();
					pointTable[i][2] = inStream.readShort();
					pointTable[i][3] = inStream.readShort();					
				}				
			}
			else
			{
				DebugLog.verbose(
						"throw new Exception(byte sequence error\n)");
				return;	
			}
			
			boxCount = inStream.readInt();
			boxTable = new short[boxCount][];
			for (int i = 0; i < boxCount; i++) 
			{
				int btsize = inStream.readInt();
				int ptsize = inStream.readInt();
				int vtsize = inStream.readInt();
				// Row length: with 2 pieces, 1 hit point and 3 vertices, it is 8 + 8 + 4 + 6 = 26
				// shorts.
				int size = 8+btsize*4+ptsize*4+vtsize*2;
				boxTable[i] = new short[size];
				// The length and counts are stored as shorts, so they only round-trip up to 32767.
				boxTable[i][0] = (short) size;
				boxTable[i][1] = (short) btsize;
				boxTable[i][2] = (short) ptsize;
				boxTable[i][3] = (short) vtsize;
				
				short cl = inStream.readShort();
				short ct = inStream.readShort();
				short cr = inStream.readShort();
				short cb = inStream.readShort();
				
				boxTable[i][4] = (short) (cl - cl);
				boxTable[i][5] = (short) (ct - cl);
				boxTable[i][6] = (short) (cr - cr);
				boxTable[i][7] = (short) (cb - cr);
				
				int pos = 8;
				for (int i_bt = 0; i_bt < btsize; i_bt++)
				{
					short idx = inStream.readShort();
					short u = inStream.readShort();
					short v = inStream.readShort();
					short color = inStream.readShort();
					
					boxTable[i][pos+0] = idx;
					// Each u has cr subtracted and each v has cl subtracted, using the header
					// values read above; the other two shorts are kept as read.
					boxTable[i][pos+1] = (short) (u - cr);
					boxTable[i][pos+2] = (short) (v - cl);
					boxTable[i][pos+3] = color; 
					
					pos += 4;					
				}
				
				for (int i_pt = 0; i_pt < ptsize; i_pt++)
				{
					short u = inStream.readShort();
					short v = inStream.readShort();
					short x = inStream.readShort();
					short y = inStream.readShort();
					
					// Hit point entries are shifted the same way, and their last two shorts are
					// kept as read.
					boxTable[i][pos+0] = (short) (u - cr);
					boxTable[i][pos+1] = (short) (v - cl);
					boxTable[i][pos+2] = x;
					boxTable[i][pos+3] = y; 
					
					pos += 4;					
				}
				
				for (int i_pt = 0; i_pt < vtsize; i_pt++)
				{
					short u = inStream.readShort();
					short v = inStream.readShort();
					
					boxTable[i][pos+0] = (short) (u - cr);
					boxTable[i][pos+1] = (short) (v - cl);
					
					pos += 2;					
				}
			}

			animCount = inStream.readInt();
			animTable = new short[animCount][];

			for (int i = 0; i < animCount; i++) 
			{
				int fc = inStream.readInt();
				byte fm = inStream.readByte();
				// Mode 1 stores a box index and a duration per frame. Three frames give 4 + 6 = 10
				// shorts, with frame 2's box at slot 8 and its duration at slot 9.
				int size = fm == 0x1 ? 4+fc*2 : 4+fc*1;
				animTable[i] = new short[size];
				animTable[i][0] = (short) size;				
				animTable[i][1] = (short) fc;
				animTable[i][2] = (short) fm;
				// The anim flag is read as an int but kept as a short; mirrorX and mirrorY
				// interpret it.
				animTable[i][3] = (short) inStream.readInt();

				int pos = 4; 
				if (fm == 0x1) 
				{					
					for (int i_fc = 0; i_fc < fc; i_fc++) 
					{
						animTable[i][pos] = inStream.readShort();
						animTable[i][pos+1] = inStream.readShort();
						pos += 2;											
					}				
				}
				else 
				{
					for (int i_fc = 0; i_fc < fc; i_fc++) 
					{
						animTable[i][pos] = inStream.readShort();
						pos++;										
					}
				}	
			}
									
			// State is set only after the whole file has been parsed. updateHitRect needs the
			// tables in place, because it reads the current box's first piece.
			setImage(image);
			loaded = true;
			updateHitRect();
			is.close();
			
		} 
		catch (Exception e) 
		{				
			// Any read failure, including a truncated file, ends here with loaded unchanged,
			// though tables assigned before the failure remain.
			e.printStackTrace();
		}
	}
	
	protected void load(String assetName, String playAnim)
	{
		updateScreenRect();
		this.assetName = assetName;
		this.imageName = playAnim;

		boolean isAssetLoaded = false;
		boolean isImageLoaded = false;
		// The scan stops as soon as both the asset tables and the image have been found, possibly
		// in different cached sprites.
		for (int i = 0; i < spriteCache.size() && !(isAssetLoaded&&isImageLoaded); i++) 
		{
			Sprite cachedSprite = (Sprite)spriteCache.get(i);
			// Names are compared with ==, which compares String references, so only the same
			// String instance counts as a match. On a match, the table arrays are shared rather
			// than copied.
			if (!isAssetLoaded && cachedSprite.assetName == assetName) 
			{
				animTable = cachedSprite.animTable;
				animCount = cachedSprite.animCount;
				boxTable = cachedSprite.boxTable;
				boxCount = cachedSprite.boxCount;
				pointTable = cachedSprite.pointTable;
				pointCount = cachedSprite.pointCount;
				images = cachedSprite.images;
				imageIds = cachedSprite.imageIds;
				groupName = cachedSprite.groupName;
				keyName = cachedSprite.keyName;

				frameDelay = cachedSprite.frameDelay;
				loaded = cachedSprite.loaded;

				isAssetLoaded = true;				
			}
			if (!isImageLoaded && cachedSprite.imageName == playAnim) 
			{
				image = cachedSprite.image;
				isImageLoaded = true;				
			}
		}
		
		// Any sprite that needed loading joins the cache and can serve later loads.
		if (!(isAssetLoaded&&isImageLoaded))
		{
			addToCache(this);
		}
		
		if (!isAssetLoaded) 
		{
			// image is null here unless the scan found a matching image.
			loadFromAssets(assetName, image);
		}
		
		if (!isImageLoaded) 
		{
			TextureRegion image = null;
			try 
			{
				// An empty name keeps image null. Otherwise, the lookup by sprite name falls back
				// to getSprite.
				if (!playAnim.equals(""))
				{
					image = Game.getSpriteByName(playAnim);
					if (image == null)
					{
						image = Game.getSprite(playAnim);
					}

				}
				else
				{
					image = null;
				}
			} 
			catch (Exception e)
			{
				DebugLog.verbose("can't load spx image\n");
			}
			// Parses the asset again and installs the looked-up image; when neither was found in
			// the cache, the file is read twice.
			loadFromAssets(assetName, image);
		}		
	}
	
	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}
	
	/**
	 * The self rect is centered on (selfX, selfY) and widened by the bounds from updateOffset. It
	 * returns false only when the target lies wholly outside, so touching edges count as a hit:
	 * selfX 100 with width 40 and zero bounds spans 80 to 120, and a target at x 120 overlaps.
	 */
	public boolean hitTest(float selfX, float selfY, float selfWidth, float selfHeight, float tagetX, float tagetY, float tagetWidth, float tagetHeight)
	{
		float left = selfX - selfWidth / 2+getBoundsLeft();
		float top = selfY - selfHeight / 2+getBoundsTop();
		float width = getBoundsWidth() + selfWidth;
		float height = getBoundsHeight() + selfHeight;

		if (showTouchNum)
		{
			lastHitRect.set(left, top, left + width, top + height);
		}
		if ((tagetY + tagetHeight < top) || (tagetY > top + height) ||
			(tagetX + tagetWidth < left) || (tagetX > left + width))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Draws hit point ptIdx of the current box as a border. Its position gets boundsLeft and
	 * boundsTop added, and slots 2 and 3 of the point entry, plus boundsWidth and boundsHeight,
	 * serve as width and height.
	 */
	public boolean drawBox(Renderer canvas, int ptIdx)
	{
		if (!loaded) 
		{
			return false;
		}
		float left = getHitLeft(ptIdx);
		float top = getHitTop(ptIdx);
		float right = getHitRight(ptIdx);
		float bottom = getHitBottom(ptIdx);
		float x = left+getBoundsLeft();
		float y = top+getBoundsTop();
		float w = right+getBoundsWidth();
		float h = bottom+getBoundsHeight();
		canvas.drawRectBorder(new RectF(x, y, x+w, y+h));
		return true;
	}
	
	/**
	 * Flags 0 and 2 keep y; every other flag gives 0.
	 */
	float mirrorY(float x, float y, 
			int animFlag)
	{
		switch (animFlag) {
		case 0:
			break;
		case 1:
			y = 0;
			break;
		case 2:
			break;
		case 3:
			y = 0;
			break;
		default:
			y = 0;
			break;
		}
		return y;
	}
	
	public float getPointY(int frameIdx, int ptIdx)
	{
		float ret = -1;

		if (ptIdx < 0 || ptIdx >= boxTable[frameIdx][2]) {
			DebugLog.verbose("throw new ArrayIndexOutOfBoundsException()");
			return ret;
		}
		
		int pos = 8+boxTable[frameIdx][1]*4+ptIdx*4;
		
		// Slot pos+1 of the point entry, moved by posY and by offsetRect.top.
		ret = boxTable[frameIdx][pos+1]+posY-offsetRect.top;
		
		return ret;			
	}

	/**
	 * Returns the first hit point of the current box, in table order, whose rect contains (x, y).
	 * It returns -1 when not loaded, when the box has no hit points, or on a miss.
	 */
	public int findHitBox(float x, float y)
	{
		int ret = -1;
		
		if (!loaded) 
		{
			return ret;
		}
		
		int total = getCurrentBoxCount();
		if (total <= 0)
		{
			return ret;	
		}
		else
		{
			for (int i = 0; i < total; i++)
			{
				ret = hitBox(x, y, i);
				if (ret >= 0)
					break;	
			}
		}
		return ret;
	}
	
	public void setPosY(float posY)
	{
		this.posY = posY;
	}

	public void setFrameDelay(int frameDelay)
	{
		this.frameDelay = frameDelay;
	}
	public void drawBoxes(Renderer canvas)
	{
		int total = getCurrentBoxCount();
		if (total <= 0)
		{
			return;	
		}
		for (int i = 0; i != total; i++)
		{
			drawBox(canvas, i);
		}
	}
	
	/**
	 * Debug output is forced off unless Game.isDrawDebug is true at the time of the call.
	 */
	public void setTouchNumEnabled (boolean enabled)
	{
		if (Game.isDrawDebug())
		{
			showTouchNum = enabled;
		}
		else
		{
			showTouchNum = false;
		}
	}

	public boolean isPlaying() 
	{
		return !paused;
	}

	public final float getPosX() 
	{
			return posX;
	}

	public float getPointU(int frameIdx, int ptIdx)
	{
		float ret = -1;

		if (ptIdx < 0 || ptIdx >= boxTable[frameIdx][2]) {
			DebugLog.verbose("throw new ArrayIndexOutOfBoundsException()");
			return ret;
		}
		
		int pos = 8+boxTable[frameIdx][1]*4+ptIdx*4;
		
		// Slot pos+2 of the point entry; hitBox and drawBox use it as the width.
		ret = boxTable[frameIdx][pos+2];
		
		return ret;		
	}

	public int hitBox(float x, float y, int index)
	{	
		boolean ret = true;
		if (!loaded) 
		{
			return -1;
		}
		int total = getCurrentBoxCount();
		if (total <= 0)
		{
			return -1;	
		}
		else
		{
			float left = getHitLeft(index)+getBoundsLeft();
			float top = getHitTop(index)+getBoundsTop();
			float right = getHitRight(index)+getBoundsWidth();
			float bottom = getHitBottom(index) + getBoundsHeight();
			// RectF.contains includes left and top but excludes right and bottom: left 10, top 20,
			// width 30 and height 40 contain (10, 20) but not (40, 20).
			RectF rect = new RectF(left, top, right+left, bottom+top);
			ret = rect.contains(x, y);
		}
		if (ret)
		{
			return index;
		}
		else
		{
			return -1;
		}
	}
	
	public void setScaleX(float scaleX)
	{
		this.scaleX = scaleX;
		
		updateHitRect();
	}
	
	protected void updateOffset(float srcW, float srcH)
	{
		// offX is the margin left by scaling. srcW 100 at scale 0.5 gives offX 25, boundsLeft 0
		// and boundsWidth -50; at scale 1 it gives offX 0, boundsLeft -50 and boundsWidth 0.
		float offX = (1-Math.abs(scaleX))*srcW/2;
		float offY = (1-Math.abs(scaleY))*srcH/2;
		offsetRect.set(offX, offY, -offX*2, -offY*2);		
		setBounds(offX - Math.abs(scaleX)*srcW/2, offY - Math.abs(scaleY)*srcH/2, -offX*2, -offY*2);
		updateHitRect();
	}
	
	public void setFrameIndex(int frameIndex) 
	{
		// An out-of-range index is logged and ignored; a valid one restarts the frame timer.
		if (frameIndex >= 0 && frameIndex < getFrameCount() ) 
		{
			this.frameIndex = frameIndex;
			frameStarted = false;
		}
		else
		{
			DebugLog.verbose("throw new IndexOutOfBoundsException()");
		}
	}

	public final float getPosY() 
	{
		return posY;
	}

	public float getVertexX(int ptIdx)
	{
		int frameIdx = getCurrentBox();
		int pos;
		
		// Vertex entries follow the pieces and hit points: 2 pieces, 1 point and ptIdx 1 give 8 +
		// 8 + 4 + 2 = 22.
		pos = 8+boxTable[frameIdx][1]*4+boxTable[frameIdx][2]*4+ptIdx*2;
		return mirrorX(boxTable[frameIdx][pos], 
						boxTable[frameIdx][pos+1],					
						getAnimFlag()) + posX;
	}

	public float getPointV(int frameIdx, int ptIdx)
	{
		float ret = -1;

		if (ptIdx < 0 || ptIdx >= boxTable[frameIdx][2]) {
			DebugLog.verbose("throw new ArrayIndexOutOfBoundsException()");
			return ret;
		}
		
		int pos = 8+boxTable[frameIdx][1]*4+ptIdx*4;
		
		ret = boxTable[frameIdx][pos+3];
		
		return ret;			
	}

	public void setScaleY(float scaleY)
	{
		this.scaleY = scaleY;
		
		updateHitRect();
	}
	public void setScale(float scaleX, float scaleY)
	{
		setScaleX(scaleX);
		setScaleY(scaleY);
	}

	public float getVertexY(int ptIdx)
	{
		int frameIdx = getCurrentBox();
		int pos;

		pos = 8+boxTable[frameIdx][1]*4+boxTable[frameIdx][2]*4+ptIdx*2;

		return mirrorY(boxTable[frameIdx][pos], 
				boxTable[frameIdx][pos+1],					
				getAnimFlag()) + posY;
	}

	public int getAnimIndex()
	{
		return currentAnim;
	}

	public int getFrameIndex() 
	{
		return frameIndex;		
	}

	public int getBoxFlags(int currentBox) 
	{
		// Returns header slot 3, which loadFromAssets fills with the box's vertex count, or -1 for
		// a bad box index.
		if (currentBox < 0 || currentBox >= boxCount) {
			DebugLog.verbose("throw new ArrayIndexOutOfBoundsException()");
			return -1;
		}
		
		return (boxTable[currentBox][3]);
	}

	public float getHitLeft(int ptIdx)
	{		
		return getPointX(getCurrentBox(), ptIdx);
	}

	protected int getAnimFlag()
	{
		return animTable[currentAnim][3];
	}

	public float getHitTop(int ptIdx)
	{
		return getPointY(getCurrentBox(), ptIdx);
	}

	public boolean isLastFrame()
	{
		return getFrameCount()-1 == frameIndex; 
	}

	public float getHitRight(int ptIdx)
	{
		return getPointU(getCurrentBox(), ptIdx);
	}

	public void nextFrame()
	{
		// Wraps to frame 0 after the last frame. A frame count of 0 makes the integer % throw
		// ArithmeticException.
		frameIndex = (frameIndex + 1) % getFrameCount();

		frameStarted = false;		
	}

	public float getHitBottom(int ptIdx)
	{
		return getPointV(getCurrentBox(), ptIdx);
	}

	public int getCurrentBox()
	{
		if (isPerFrame()) 
		{
			// Per-frame entries are (box, duration) pairs, so frame 2's box is at slot 8; in the
			// other mode it is at slot 6.
			return (int)animTable[currentAnim][frameIndex*2+4];
		}
		else
		{
			return (int)animTable[currentAnim][frameIndex+4];
		}
	}

	public int getFrameCount() 
	{
		return animTable[currentAnim][1];		
	}
	
	public void setColor (int color)
	{
		colorFilter.setAlpha(color);
	}
	
	public boolean isPerFrame() 
	{
		return animTable[currentAnim][2] == 0x1;
	}

	public int getFrameDuration() 
	{
		// Reads the second slot of the frame's pair; advance calls this only in per-frame mode.
		return animTable[currentAnim][frameIndex*2+4+1];
	}

	public int getBoxCount()
	{
		// The vertex count of the current box, read through getBoxFlags; getPoints uses it as its
		// number of points.
		return getBoxFlags(getCurrentBox());
	}

	public ArrayList getPoints()
	{
		// Returns null when the current box has no vertices. Otherwise it returns one PointF per
		// vertex, mirrored by the anim flag and moved by the sprite position.
		int total = getBoxCount();
		if (total <= 0)
		{
			return null;	
		}
		else
		{
			ArrayList arr = new ArrayList();

			for (int i = 0; i < total; i++)
			{
				float x = getVertexX(i);
				float y = getVertexY(i);
				
				PointF pt = new PointF(x,y);
				arr.add(pt);
			}
			return arr;					
		}
	}
	
	public int getCurrentBoxCount()
	{
		// Header slot 2: the number of hit points in the current box.
		return boxTable[getCurrentBox()][2];
	}

	protected float getBoundsLeft() 
	{
		return boundsLeft;
	}

	protected float getBoundsTop() 
	{
		return boundsTop;
	}

	protected float getBoundsWidth()
	{
		return boundsWidth;
	}

	protected float getBoundsHeight()
	{
		return boundsHeight;
	}
	
	public void updateHitRect()
	{
		// Slot 8 is the first piece's point index, so the current box must have at least one
		// piece.
		short ptIdx = boxTable[getCurrentBox()][8];
		
		float sw= pointTable[ptIdx][2];
		float sh= pointTable[ptIdx][3];
		
		// A 64 by 32 source at scale 2 centered on (100, 100) gives (36, 68, 164, 132). setPos
		// does not call this, so the rect keeps the position from the last call.
		float w = sw*Math.abs(scaleX);
		float h = sh*Math.abs(scaleY);
		
		float x = posX-w/2;
		float y = posY-h/2;
		
		hitRect.set(x, y, w+x, h+y);
		
	}
	
	public RectF getHitRect()
	{
		// Returns the internal instance, so changes made by a caller alter this sprite's rect.
		return this.hitRect;
	}

	// game time, masked to a non-negative int
	public int getTime()
	{
		long temp = Game.getTime();
		return (int)(temp & 0x7fffffff);
	}
	
	public void tick() 
	{
		// Per-frame entry point; advance repeats the paused check and compares these timestamps
		// against frame durations in the same units.
		if (!isPlaying()) 
		{
			return;
		}
		long msec = getTime();
		
		advance(msec);		
	}

	public boolean isShowTouchNum() {
		return showTouchNum;
	}

	public boolean isShowBorder() {
		return showBorder;
	}

}
