import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames drawn one after another, in cycles.
 */
public class Animation
{
    private Image[] frames;
    private int frame = 0;
    private boolean finished = false;

    public Animation(Image[] frames)
    {
        this.frames = frames;
    }

    /**
     * Draws the current frame centred on x, y and steps to the next.
     */
    public void draw(Graphics graphics, int x, int y)
    {
        graphics.drawImage(frames[frame], x, y, Graphics.HCENTER | Graphics.VCENTER);
        // Set after the draw, so isFinished is true only between the draw of the last frame and
        // the next draw; with one frame every draw finishes a cycle.
        finished = frame == frames.length - 1;
        frame = finished ? 0 : frame + 1;
    }

    /**
     * True once the last frame of a cycle has been drawn.
     */
    public boolean isFinished()
    {
        return finished;
    }
}
