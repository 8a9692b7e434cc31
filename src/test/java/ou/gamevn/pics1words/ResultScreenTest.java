package ou.gamevn.pics1words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;

public class ResultScreenTest extends AppTest {

    @Test
    public void showsPraiseAndAnswerThenNextShareAndBack() {
        PicsToWordActivity puzzle = openPuzzle();
        tapLetters(puzzle, answer(puzzle));
        waitSeconds(3);
        ResultActivity result = next(puzzle, ResultActivity.class);
        assertTrue(Arrays.asList(result.loichucNN).contains(result.tv_loichuc.getText().toString()));
        assertEquals("BOOK", result.tv_dapan.getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.adView_4pics1word_ketqua).getVisibility());
        assertEquals(View.VISIBLE, result.adViewContainer_4pics1word_kq.getVisibility());

        result.bt_khoeban.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(result).getNextStartedActivity().getAction());
        result.bt_choitiep.performClick();
        assertEquals("2", next(result, PicsToWordActivity.class).tv_cauhoi.getText().toString());
        assertTrue(result.isFinishing());
        result.onBackPressed();
        next(result, MainActivity.class);
    }
}
