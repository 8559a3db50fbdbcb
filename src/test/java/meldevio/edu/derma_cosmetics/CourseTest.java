/*
 * Drives the course list for a SILVER user. Two seeded lessons are read from the database, and a
 * tap on a lesson raises an activation dialog. Its positive button offers payment in a bottom
 * sheet, and its negative one narrows the list to the free lesson. Whether that lesson then plays
 * in Video_Play depends on the device radio version, which each test sets, and a GOLD user's tap
 * is held to the same check. The course and list fields are set in open and shared by every test.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.ProductsTest.*;
import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    private Course course;
    private RecyclerView list;

    /**
     * Builds a lesson in the shape the course list reads: the title goes under subCategory, a
     * thumbnail name under company and the video address under image, so these key names must stay
     * exactly as written.
     */
    private static Map<String, Object> lesson(String title, String video) {
        Map<String, Object> lesson = new HashMap<>();
        lesson.put("subCategory", title);
        lesson.put("company", "thumb-" + title);
        lesson.put("image", video);
        return lesson;
    }

    /**
     * Taps the first lesson, which for a SILVER user raises the activation dialog rather than a
     * lesson, checks the dialog's exact message and returns the dialog so the caller can pick a
     * button.
     */
    private static AlertDialog activationDialog(RecyclerView list) {
        row(list, 0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Full Course is Only for Activated Account, but you can try 'Enlarged pores' ",
                shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** A SILVER user's way to the free lesson, on a phone (it has a baseband). */
    private Video_Play playFreeLesson() throws InterruptedException {
        // A non-empty radio version lets the free lesson play, while the other tests set it empty
        // or null so that the course screen finishes instead.
        ShadowBuild.setRadioVersion("M8994F-2.6.42.5.03");
        activationDialog(list).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button only the free lesson is listed, so row 0 is now Enlarged Pores
        // and no longer Acne Basics.
        assertEquals(List.of("Enlarged Pores"), rows(list, 1));
        row(list, 0).performClick();
        return follow(course, Video_Play.class);
    }

    @Before
    public void open() throws InterruptedException {
        // The status preference is stored under the key SILVER, and Course is reached through the
        // home screen's course button rather than built directly.
        pref("SILVER", "SILVER");
        FirebaseDatabase.getInstance().getReference("Course/1").setValue(lesson("Acne Basics", "file:///videos/acne.mp4"));
        FirebaseDatabase.getInstance().getReference("Course/2").setValue(lesson("Enlarged Pores", "file:///videos/pores.mp4"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.course).performClick();
        course = follow(home, Course.class);
        list = course.findViewById(R.id.recycler_view);
        // Both seeded lessons must be listed, in key order, before any test taps a row.
        assertEquals(List.of("Acne Basics", "Enlarged Pores"), rows(list, 2));
    }

    @Test
    public void aSilverUserProceedsToTheFreeLessonsAndPlaysOne() throws InterruptedException {
        Video_Play play = playFreeLesson();
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.video));
        assertEquals("file:///videos/pores.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void activateOffersPaymentAndAnEmulatorIsClosed() throws InterruptedException {
        activationDialog(list).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button must show the bottom_sheet fragment without leaving the screen for
        // another activity.
        assertNotNull(course.getFragmentManager().findFragmentByTag("bottom_sheet"));
        assertNull(shadowOf(course).getNextStartedActivity());

        // The same screen is reused with an empty radio version: the trial path still narrows the
        // list, but tapping the lesson finishes the screen and starts nothing.
        ShadowBuild.setRadioVersion("");
        activationDialog(list).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        rows(list, 1);
        row(list, 0).performClick();
        assertTrue(course.isFinishing());
        assertNull(shadowOf(course).getNextStartedActivity());
    }

    @Test
    public void aDeviceThatGivesNoBasebandAtAllIsClosedOnEitherPath() throws InterruptedException {
        // A null radio version is handled like an empty one, and in the second half a GOLD user,
        // whose list keeps both lessons, is also finished on the first tap.
        ShadowBuild.setRadioVersion(null);
        activationDialog(list).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        rows(list, 1);
        row(list, 0).performClick();
        assertTrue(course.isFinishing());

        // Setting the SILVER key to GOLD and building Course directly gives the unlocked list of
        // both lessons.
        pref("SILVER", "GOLD");
        Course gold = Robolectric.buildActivity(Course.class).setup().get();
        RecyclerView goldList = gold.findViewById(R.id.recycler_view);
        rows(goldList, 2);
        row(goldList, 0).performClick();
        assertTrue(gold.isFinishing());
        assertNull(shadowOf(gold).getNextStartedActivity());
    }

    @Test
    public void aLessonWithoutItsVideoIsReported() throws InterruptedException {
        // Only the image child of the free lesson is removed, so the lesson stays listed and the
        // player opens, shows a toast about the missing video and sets no video URI.
        FirebaseDatabase.getInstance().getReference("Course/2/image").setValue(null);
        Video_Play play = playFreeLesson();
        assertEquals("This video is not available now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((VideoView) play.findViewById(R.id.video)).getVideoURIString());
    }
}
