/*
 * Handles the MIDlet's commands. The one labelled "Download" asks the platform to open a web
 * address and then returns. Any other command ends the MIDlet.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

final class CommandHandler implements CommandListener {
    private final MIDlet midlet;

    CommandHandler(MIDlet m) {
        this.midlet = m;
    }

    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd.getLabel().equals("Download")) {
            try {
                midlet.platformRequest("http://wap.gamestudio.example/");
            } catch (ConnectionNotFoundException e) {
            }
            return;
        }
        midlet.notifyDestroyed();
    }
}
