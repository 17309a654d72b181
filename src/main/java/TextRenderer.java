import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Draws the game's texts: each renderer has its own font and a colour that reads where it is used.
public final class TextRenderer
{
	static TextRenderer	darkFont	= new TextRenderer(Font.SIZE_MEDIUM, 0x000000);	// activation, on white
	static TextRenderer	mediumFont	= new TextRenderer(Font.SIZE_MEDIUM, 0xFFFFFF);	// play, pause, game over
	static TextRenderer	smallFont	= new TextRenderer(Font.SIZE_SMALL, 0xFFFFFF);	// intro, level screen, ending, guide text
	static TextRenderer	largeFont	= new TextRenderer(Font.SIZE_LARGE, 0xFF6000);	// menu and level title
	static TextRenderer	titleFont	= new TextRenderer(Font.SIZE_LARGE, 0xFFFF00);	// guide title

	private Font		font;

	private int			color;

	private TextRenderer(int size, int color)
	{
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, size);
		this.color = color;
	}

	/**
	 * The anchor is applied here and the string always drawn from its top-left corner: HCENTER
	 * moves x back by half the width, so a string 40 wide centred at 120 starts at 100; VCENTER
	 * does the same with the font's height.
	 */
	public final void drawString(Graphics g, String s, int x, int y, int anchor)
	{
		if ((anchor & Graphics.HCENTER) != 0)
			x -= font.stringWidth(s) / 2;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= font.stringWidth(s);
		if ((anchor & Graphics.VCENTER) != 0)
			y -= font.getHeight() / 2;
		else if ((anchor & Graphics.BOTTOM) != 0)
			y -= font.getHeight();
		// The Graphics may carry another font or colour, so both are set on every call.
		g.setFont(font);
		g.setColor(color);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}

	// breaks the text at spaces into lines no wider than width; a longer word is cut
	public final String[] wrapText(String text, int width)
	{
		// CLDC has no collections framework, so the lines gather in a Vector.
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		while (start < text.length())
		{
			// Runs of spaces give empty words, skipped below; after the last word start passes the
			// end and the loop stops.
			int end = text.indexOf(' ', start);
			if (end < 0)
				end = text.length();
			String word = text.substring(start, end);
			start = end + 1;
			if (word.length() == 0)
				continue;
			String joined = line.length() == 0 ? word : line + " " + word;
			if (font.stringWidth(joined) <= width)
			{
				line = joined;
				continue;
			}
			if (line.length() > 0)
				lines.addElement(line);
			// Cuts an over-wide word into the longest pieces that fit; each piece keeps at least
			// one character, so even a width narrower than one letter makes progress.
			while (word.length() > 1 && font.stringWidth(word) > width)
			{
				int n = word.length() - 1;
				while (n > 1 && font.stringWidth(word.substring(0, n)) > width)
					n--;
				lines.addElement(word.substring(0, n));
				word = word.substring(n);
			}
			// The remaining piece starts the next line, so later words can join it.
			line = word;
		}
		if (line.length() > 0)
			lines.addElement(line);
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public final int lineHeight()
	{
		return font.getHeight();
	}

	public final int stringWidth(String s)
	{
		return font.stringWidth(s);
	}
}
