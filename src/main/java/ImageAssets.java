/*
 * Loads 25 PNG resources into static fields when an instance is constructed, so one construction
 * has to happen before any drawing code reads them.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageAssets
{
	/**
	 * Frames are 24x36 and stacked vertically; Player2 draws frame n from y 36n.
	 */
	static Image			playerImage;
	static Image			backgroundImage;
	static Image			treeImage;
	static Image			bulletImage;
	static Image			mapTileImage;
	static Image			enemyBulletImage;	
	static Image 			setImage;
	static Image 			itemImage; 			//ảnh item
	static Image 			bloodImage;
	static Image 			noImage;
	static Image 			bossImage; 			//boss
	static Image 			notoImage;
	static Image 			chamImage; 			//dấu chấm	
	static Image 			venduongImage;
	/**
	 * Holds two 18x36 overlays: the mouth at y 0 and the eyes at y 36.
	 */
	static Image 			crazyImage;
	static Image 			statusImage;
	static Image 			teaImage;
	static Image 			menuItemImage;
	static Image 			bongImage; 	  		//ảnh viên bóng
	static Image 			daImage; 	  		//ảnh viên đá
	/**
	 * Holds two 13x12 cells at y 0 and y 12 that HudPanel alternates between.
	 */
	static Image 			troveImage;
	static Image 			bossBulletImage; 	//ảnh viên bóng boss
	static Image			logoImage;
	static Image			manhvo1Image;
	static Image			manhvo2Image;
    
	/**
	 * Each load replaces the shared static field, so constructing again reloads every image.
	 */
	public ImageAssets()
	{
		try
		{
			playerImage = Image.createImage("/nhanvat.png");
			backgroundImage = Image.createImage("/nen.png");
			treeImage = Image.createImage("/cay.png");
			bulletImage = Image.createImage("/dan.png");
			mapTileImage = Image.createImage("/maptest.png");
			enemyBulletImage = Image.createImage("/dandich.png");
			setImage = Image.createImage("/set.png");
			itemImage = Image.createImage("/item.png");
			bloodImage = Image.createImage("/mau.png");
			noImage = Image.createImage("/no.png");
			bossImage = Image.createImage("/boss.png");
			notoImage = Image.createImage("/noto.png");
			chamImage = Image.createImage("/cham.png");
			venduongImage = Image.createImage("/venduong.png");
			crazyImage = Image.createImage("/crazy.png");
			statusImage = Image.createImage("/status.png");
			teaImage = Image.createImage("/tea.png");
			menuItemImage = Image.createImage("/menucon.png");
			bongImage = Image.createImage("/bong.png");
			daImage = Image.createImage("/da.png");
			troveImage = Image.createImage("/trove.png");
			bossBulletImage = Image.createImage("/bongboss.png");
			logoImage = Image.createImage("/logo.png");
			manhvo1Image = Image.createImage("/manhvo1.png");
			manhvo2Image = Image.createImage("/manhvo2.png");
			
		} catch (IOException e)
		{
			// An IOException stops the sequence, so the failing field and every field after it
			// keep their previous value, null on the first construction.
			e.printStackTrace();
		}
	}
}
