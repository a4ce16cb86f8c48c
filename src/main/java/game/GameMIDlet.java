/*
 * Starts the application: the constructor reads the ChannelID property, keeps itself in a static
 * field for exitApp, and shows a new GameCanvas; the lifecycle callbacks are empty.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
   static GameMIDlet instance;
   public static String channelId = "";
   GameCanvas view;

   public GameMIDlet() {
      // getAppProperty returns null when the attribute is absent, replacing the empty default.
      channelId = this.getAppProperty("ChannelID");
      instance = this;
      this.view = new GameCanvas(instance);
      Display.getDisplay(this).setCurrent(this.view);
   }

   public void startApp() {
   }

   public void pauseApp() {
   }

   public void destroyApp(boolean unconditional) {
   }

   public static void exitApp() {
      instance.destroyApp(true);
      instance.notifyDestroyed();
      instance = null;
   }
}
