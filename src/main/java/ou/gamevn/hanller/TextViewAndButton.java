package ou.gamevn.hanller;

import android.widget.Button;
import android.widget.TextView;

/**
 * One answer slot of the puzzle screen: its TextView, the letter Button placed in it, and whether
 * a letter is placed.
 */
public class TextViewAndButton {
	public TextView textview;
	public Button button;
	public boolean isconnect = false;
}
