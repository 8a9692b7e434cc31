/*
 * Tests of the puzzle screen: the saved question with its pictures, slots and letter buttons, and
 * right and wrong answers. They also cover the paid hint and wrong-letter removal with their costs
 * and limits, and what happens without enough ruby. Other tests check the screenshot share,
 * navigation, the all-solved case and the fallback banner. Unless set, the question index is 0,
 * whose answer is BOOK, and the balance is 100.
 */
package ou.gamevn.pics1words;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PuzzleScreenTest extends AppTest {

    /**
     * Counts views shown as VISIBLE; hidden and gone views are left out.
     */
    static int visible(List<? extends View> views) {
        int count = 0;
        for (View view : views) {
            count += view.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    /**
     * Letters of the visible buttons, sorted, so tests can compare them regardless of button
     * order.
     */
    static String[] sortedLetters(List<Button> buttons) {
        List<String> letters = new ArrayList<>();
        for (Button button : buttons) {
            if (button.getVisibility() == View.VISIBLE) {
                letters.add(button.getText().toString());
            }
        }
        String[] sorted = letters.toArray(new String[0]);
        Arrays.sort(sorted);
        return sorted;
    }

    /**
     * The hint is confirmed in its dialog, then the chosen slot is tapped to reveal its letter.
     */
    void useHintOn(PicsToWordActivity puzzle, int slot) {
        puzzle.bt_goiy.performClick();
        assertEquals("Use hint", title());
        pressPositive();
        puzzle.arrTV.get(slot).performClick();
    }

    @Test
    public void showsSavedQuestionWithPicturesSlotsAndLetters() throws Exception {
        // Index 1 is the second question, shown as "2", with answer MUSIC, 5 slots, and 14 letter
        // buttons that hold each answer letter.
        setIndex(1);
        PicsToWordActivity puzzle = openPuzzle();
        assertEquals("2", puzzle.tv_cauhoi.getText().toString());
        assertEquals("100", puzzle.tv_score.getText().toString());
        assertEquals("MUSIC", answer(puzzle));
        for (ImageView picture : new ImageView[] {puzzle.ivhinh1, puzzle.ivhinh2, puzzle.ivhinh3, puzzle.ivhinh4}) {
            assertNotNull(picture.getDrawable());
        }
        assertEquals(5, visible(puzzle.arrTV));
        assertEquals(14, visible(puzzle.arrBT));
        List<String> letters = new ArrayList<>();
        for (Button button : puzzle.arrBT) {
            letters.add(button.getText().toString());
        }
        for (char letter : "MUSIC".toCharArray()) {
            assertTrue(letters.remove(String.valueOf(letter)));
        }
    }

    @Test
    public void rightAnswerAddsTenSavesAndOpensResult() {
        PicsToWordActivity puzzle = openPuzzle();
        tapLetters(puzzle, answer(puzzle));
        assertTrue(puzzle.soundwin.isPlaying());
        puzzle.Load_RubyTuBoNho();
        // A right answer adds 10, 100 + 10 = 110, and moves the saved index to 1.
        assertEquals(110, puzzle.score);
        puzzle.Load_CauHoiTuBoNho();
        assertEquals(1, puzzle.index);
        // KEY_ANWSER keeps the solved answer; after 3 seconds the result screen opens and the
        // puzzle finishes.
        assertEquals("BOOK", prefs().getString("KEY_ANWSER", ""));
        waitSeconds(3);
        assertEquals(ResultActivity.class.getName(), shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void tappedSlotGivesLetterBackAndWrongAnswerShakes() {
        PicsToWordActivity puzzle = openPuzzle();
        tapLetters(puzzle, "K");
        assertEquals("K", puzzle.arrTV.get(0).getText().toString());
        // Tapping a filled slot empties it and shows its letter button again.
        puzzle.arrTV.get(0).performClick();
        assertEquals("", puzzle.arrTV.get(0).getText().toString());
        assertEquals(14, visible(puzzle.arrBT));
        // KOOB fills the four slots wrongly: a toast from traloisaiNN, a shake on the slots, the
        // loss sound, no charge, and no result screen.
        tapLetters(puzzle, "KOOB");
        assertTrue(Arrays.asList(puzzle.traloisaiNN).contains(toast()));
        assertNotNull(puzzle.arrTV.get(0).getAnimation());
        MediaPlayer lossSound = puzzle.soundloss;
        assertTrue(lossSound.isPlaying());
        puzzle.Load_RubyTuBoNho();
        assertEquals(100, puzzle.score);
        waitSeconds(3);
        assertNull(shadowOf(puzzle).getNextStartedActivity());

        for (int i = 0; i < 4; i++) {
            puzzle.arrTV.get(i).performClick();
        }
        tapLetters(puzzle, "KOOB");
        // A second wrong answer leaves the earlier loss player at END while a new one plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lossSound).getState());
        assertTrue(puzzle.soundloss.isPlaying());
    }

    @Test
    public void hintShowsRightLetterChargedOnceAndComesBackFree() {
        PicsToWordActivity puzzle = openPuzzle();
        useHintOn(puzzle, 2);
        TextView slot = puzzle.arrTV.get(2);
        assertEquals("O", slot.getText().toString());
        // A hinted letter is shown in green, #3eaa36.
        assertEquals(Color.parseColor("#3eaa36"), slot.getCurrentTextColor());
        puzzle.arrTV.get(3).performClick();
        assertEquals("", puzzle.arrTV.get(3).getText().toString());
        puzzle.Load_RubyTuBoNho();
        // One hint costs 15: 100 − 15 = 85.
        assertEquals(85, puzzle.score);

        puzzle.bt_quaylai.performClick();
        MainActivity home = next(puzzle, MainActivity.class);
        home.bt_play.performClick();
        PicsToWordActivity reopened = next(home, PicsToWordActivity.class);
        // After going home and back, the hinted letter is still in place and the balance is still
        // 85, so the hint is not charged again.
        assertEquals("O", reopened.arrTV.get(2).getText().toString());
        assertEquals("85", reopened.tv_score.getText().toString());
    }

    @Test
    public void removeLetterCostsFiveUntilNoWrongLetterIsLeft() {
        PicsToWordActivity puzzle = openPuzzle();
        for (int i = 0; i < 11; i++) {
            puzzle.bt_removekitusai.performClick();
            assertEquals("Remove Incorrect Letters", title());
            pressPositive();
            // Each press removes one of the 10 wrong letters: 13 after the first press, down to
            // the 4 answer letters after the tenth. The eleventh press removes nothing.
            assertEquals(Math.max(4, 13 - i), visible(puzzle.arrBT));
        }
        assertArrayEquals(new String[] {"B", "K", "O", "O"}, sortedLetters(puzzle.arrBT));
        puzzle.Load_RubyTuBoNho();
        // Ten paid removals at 5 each: 100 − 50 = 50, so the eleventh was free.
        assertEquals(50, puzzle.score);
    }

    @Test
    public void removeLetterChargesNothingWhenTheWrongLetterLeftIsInASlot() {
        PicsToWordActivity puzzle = openPuzzle();
        for (int i = 0; i < 9; i++) {
            puzzle.bt_removekitusai.performClick();
            pressPositive();
        }
        // Nine removals leave one wrong letter, taken here as the first entry of arrKyTuSai, and
        // it is placed in a slot.
        String placed = puzzle.arrKyTuSai.get(0);
        for (Button button : puzzle.arrBT) {
            if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(placed)) {
                button.performClick();
            }
        }
        puzzle.bt_removekitusai.performClick();
        pressPositive();
        puzzle.Load_RubyTuBoNho();
        // With the only wrong letter sitting in a slot, the tenth press charges nothing: 100 − 45
        // = 55.
        assertEquals(55, puzzle.score);

        for (int i = 0; i < 4; i++) {
            puzzle.arrTV.get(i).performClick();
        }
        puzzle.bt_removekitusai.performClick();
        pressPositive();
        assertArrayEquals(new String[] {"B", "K", "O", "O"}, sortedLetters(puzzle.arrBT));
        puzzle.Load_RubyTuBoNho();
        // Once the slots are cleared, that letter can be removed for 5 more, leaving BOOK and 50.
        assertEquals(50, puzzle.score);
    }

    @Test
    public void tooLittleRubyOffersToEarnRuby() throws Exception {
        setRuby(14);
        PicsToWordActivity puzzle = openPuzzle();
        puzzle.bt_goiy.performClick();
        pressPositive();
        // 14 ruby is less than the 15 a hint costs, so an offer dialog appears, and confirming it
        // opens the earn screen.
        assertEquals("Earn Free Ruby!", title());
        pressPositive();
        next(puzzle, EarnFreeRubyActivity.class);

        setRuby(4);
        puzzle.bt_removekitusai.performClick();
        pressPositive();
        // 4 ruby is less than the 5 for a removal: the same offer appears and no button is
        // removed.
        assertEquals("Earn Free Ruby!", title());
        assertEquals(14, visible(puzzle.arrBT));
    }

    @Test
    public void askFriendsSavesScreenshotAndSendsIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PicsToWordActivity puzzle = openPuzzle();
        puzzle.bt_chiase.performClick();
        // The screenshot must land in this file on external storage, which the test mounts first.
        File shot = new File(Environment.getExternalStorageDirectory(), "4Pics1Words/hint_aksfriends.jpg");
        assertTrue(shot.length() > 0);
        Intent send = shadowOf(puzzle).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The share intent sends the screenshot file as an image.
        assertEquals(Uri.fromFile(shot).getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void rubyCountOpensEarnRubyAndBackGoesHome() {
        PicsToWordActivity puzzle = openPuzzle();
        puzzle.tv_score.performClick();
        next(puzzle, EarnFreeRubyActivity.class);
        // Back goes to the home screen and finishes the puzzle.
        puzzle.onBackPressed();
        next(puzzle, MainActivity.class);
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void everyQuestionSolvedShowsCongratulationsThenHome() throws Exception {
        setIndex(3);
        PicsToWordActivity puzzle = openPuzzle();
        // With the saved index at 3, the screen opens on Congratulations, and confirming leads
        // home.
        assertEquals("Congratulations", title());
        pressPositive();
        next(puzzle, MainActivity.class);
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void failedGoogleBannerShowsFacebookBanner() {
        PicsToWordActivity puzzle = openPuzzle();
        assertEquals(View.GONE, puzzle.findViewById(R.id.adView_4pics1word).getVisibility());
        assertEquals(View.VISIBLE, puzzle.adViewContainer_4pics1word.getVisibility());
        // The adView_4pics1word view is gone, and the container's first child is a
        // com.facebook.ads.AdView.
        assertTrue(puzzle.adViewContainer_4pics1word.getChildAt(0) instanceof com.facebook.ads.AdView);
    }
}
