// Stand-in for the phone maker's MIDlet extension: a plain MIDlet, nothing more is called of it.
package javay.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public abstract class MIDhack extends MIDlet
{
}
