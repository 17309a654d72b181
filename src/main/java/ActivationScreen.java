/*
 * Shows a notice that a paid activation message must be sent, and reacts to two keys. The notice
 * text ends with the version string and is wrapped once, at construction, to half the screen width
 * plus 10 px. paint() draws the wrapped notice and two soft-key labels. update() polls latched
 * keys: key 13 ends the MIDlet, and key 5 starts a background thread that sends an SMS whose body
 * carries the price.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

public final class ActivationScreen {
  public int price = 98;
  /**
   * Shared by every instance and used for both wrapping and drawing, so line widths match what is
   * painted.
   */
  private static TextRenderer textRenderer = TextRenderer.darkFont;
  
  private String version = "5.000";
  private String message = new StringBuffer().append("Để chơi game bạn cần phải gửi tin nhắn kích hoạt tốn phí ").append(version).append(".").toString();
  private String[] lines = textRenderer.wrapText(this.message, MainCanvas.screenWidth / 2 + 10);
  
  public final void paint(Graphics g) {
    g.setColor(16777215);
    g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    // Lines are centred, start a third of the way down, and are spaced by the font line height
    // plus 5 px.
    for (int i = 0; i < this.lines.length; i++)
      textRenderer.drawString(g, this.lines[i], MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 3 + i * (textRenderer.lineHeight() + 5), Graphics.HCENTER | Graphics.VCENTER);
    textRenderer.drawString(g, "Kích hoạt", MainCanvas.screenWidth / 2, MainCanvas.screenHeight - textRenderer.lineHeight() - 5, Graphics.HCENTER | Graphics.VCENTER);
    textRenderer.drawString(g, "Thoát", MainCanvas.screenWidth - 5, MainCanvas.screenHeight - textRenderer.lineHeight() - 5, Graphics.RIGHT | Graphics.VCENTER);
  }
  
  public final void update()
  {
    if (MainCanvas.keyPressedLatch[13])
    {
      // Clearing the latch makes one press act only once.
      MainCanvas.keyPressedLatch[13] = false;
      try
      {
        TMidlet.instance.destroyApp(true);
      }
      catch (MIDletStateChangeException e)
      {
        e.printStackTrace();
      }
    }
    if (MainCanvas.keyPressedLatch[5])
    {
      MainCanvas.keyPressedLatch[5] = false;
      // The body ends with the price field, for example "GO BUY 98" at the default value.
      String body = "GO BUY " + this.price;
      RegistrationAction action = new RegistrationAction(this);
      // Sending runs on its own thread, so update() returns without waiting for the send; the
      // RegistrationAction gets this screen.
      Thread t = new Thread(new SmsSender("sms://0123", body, action));
      t.start();
    }
  }
}
