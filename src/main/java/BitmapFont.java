import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text from a strip of glyph images: capitals, small letters, then digits and signs, one
 * row of the given height each. A glyph's xOffset starts again at 0 where a new row starts. Each
 * glyph is cut out with the clip; a character that is not in the table only advances.
 */
public class BitmapFont
{
    static final int SPACE_WIDTH = 3;

    Image image;
    int height;
    byte[] glyphs;
    byte[] width;
    int[] xOffset;
    int[] row;

    public BitmapFont(String imageName, byte height, byte[] glyphs, byte[] width, byte[] color, int[] xOffset,
                      int[] extraSpace, byte imageWidth, byte charCount, int screenWidth, int screenHeight)
    {
        try
        {
            image = Image.createImage(imageName);
        }
        catch (Exception e)
        {
            System.out.println("font image " + imageName);
        }
        this.height = height;
        this.glyphs = glyphs;
        this.width = width;
        this.xOffset = xOffset;
        row = new int[glyphs.length];
        // A glyph with xOffset 0 starts a new row, except glyph 0, which is row 0. For example,
        // xOffsets 0,5,9,0,4 give rows 0,0,0,1,1.
        for (int i = 1; i < glyphs.length; i++)
            row[i] = xOffset[i] == 0 ? row[i - 1] + 1 : row[i - 1];
    }

    // HCENTER centres the text on x, any other anchor leaves x as its left edge; y is the top.
    public void drawText(Graphics g, String text, int x, int y, int anchor, boolean clipped)
    {
        int[] index = new int[text.length()];
        int textWidth = 0;
        for (int c = 0; c < index.length; c++)
        {
            index[c] = -1;
            // There is no break here, so if a character is in the table twice, its last glyph
            // wins.
            for (int i = 0; i < glyphs.length; i++)
                if (glyphs[i] == text.charAt(c))
                    index[c] = i;
            // Each glyph advances its width plus a 1 px gap, and an unknown character advances 3
            // px. Widths 4 and 4 with one unknown character give 5+5+3 = 13.
            textWidth += index[c] < 0 ? SPACE_WIDTH : width[index[c]] + 1;
        }
        if ((anchor & Graphics.HCENTER) != 0)
            x -= textWidth / 2;

        int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
        for (int c = 0; c < index.length; c++)
        {
            if (index[c] < 0)
            {
                x += SPACE_WIDTH;
                continue;
            }
            // The clip cuts one glyph's cell out of the strip. The shift puts that glyph's top
            // left on x,y.
            g.setClip(x, y, width[index[c]], height);
            g.drawImage(image, x - xOffset[index[c]], y - row[index[c]] * height, Graphics.TOP | Graphics.LEFT);
            x += width[index[c]] + 1;
        }
        // The caller's clip is set back only after the last glyph.
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
