/*
 * Runs the app's first screen and drives the survey dialog it opens, by tapping views through the
 * host that AppTestCase provides. Each test passes start a callback that edits the content JSON,
 * and the dialog is built from that edited content. Steps go through host.tap, which settles the
 * app and follows started activities after each one. Checks read dialog texts, and they read the
 * form of the last POST the stub server saw at segmentation.php.
 */
package com.prisatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prisatro.AppTestCase;
import com.prisatro.host.Host;
import com.prisatro.host.StubServer;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The survey dialog that the first screen opens after loading. */
public class SegmentationTest extends AppTestCase {

    /**
     * Host.texts keeps only visible views, trimmed, in tree order, so this list is the survey as
     * it appears on screen.
     */
    private List<String> survey() {
        return Host.texts(host.dialogs().get(0).getWindow().getDecorView());
    }

    /**
     * The last matching request wins, so a test sees the newest post; null means the survey has
     * posted nothing yet.
     */
    private Map<String, String> sent() {
        StubServer.Request last = null;
        for (StubServer.Request request : host.server.requests) {
            if (request.path.endsWith("/segmentation.php")) { last = request; }
        }
        return last == null ? null : last.form;
    }

    private void taps(String... steps) throws Exception {
        for (String step : steps) { host.tap(step); }
    }

    @Test
    public void firstScreenShowsTheFirstQuestion() throws Exception {
        start(null, null);

        assertEquals(1, host.dialogs().size());
        // The order is asserted too: question, both answers, the consent line, the terms link,
        // then the three buttons.
        assertEquals(List.of("Aidez-nous à mieux vous connaître.", "Vous êtes ?", "Un particulier", "Une entreprise",
                "J'accepte que mes réponses soient enregistrées", "Conditions générales d'utilisation", "Plus tard", "Jamais", "Suivant"), survey());

        // The terms link leaves the app, so Host records its Intent in sent instead of opening it;
        // being the first, it sits at index 0.
        host.tap("segmentationCGU");
        Intent cgu = host.sent.get(0);
        assertEquals(Intent.ACTION_VIEW, cgu.getAction());
        assertEquals(host.server.base() + "cgu.html", cgu.getDataString());
    }

    @Test
    public void contentWithoutSurveyShowsNone() throws Exception {
        start(content -> content.remove("segmentation"), null);

        assertTrue(host.dialogs().isEmpty());
    }

    @Test
    public void nextNeedsOneAnswerAndTheConsentThenTheFirstAnswerPicksTheForm() throws Exception {
        start(null, null);

        // Next with nothing chosen, then answer 2 and Next with consent unchecked: the first
        // question stays in both cases.
        taps("segmentationBoutonSuivant", "segmentationReponse2", "segmentationBoutonSuivant");
        assertEquals("Vous êtes ?", text("segmentationQuestion"));

        // After consent, picking answer 1 then answer 2 keeps answer 2, which leads to the
        // two-question form beginning "Votre effectif ?". The consent box is shown only on the
        // first question.
        taps("segmentationCNIL", "segmentationReponse1", "segmentationReponse2", "segmentationBoutonSuivant");
        assertEquals("1 / 2", text("segmentationNumeroQuestion"));
        assertEquals("Votre effectif ?", text("segmentationQuestion"));
        assertFalse(shown("segmentationCNIL"));

        taps("segmentationReponse3", "segmentationBoutonSuivant");
        assertEquals("2 / 2", text("segmentationNumeroQuestion"));
        assertEquals("Fin", text("segmentationBoutonSuivant"));
        // The last question turns the button into "Fin", and nothing has been posted before it is
        // answered.
        assertTrue(sent() == null);

        taps("segmentationReponse1", "segmentationBoutonSuivant");
        assertTrue(host.dialogs().isEmpty());
        // One post on finishing closes the dialog: reponse0 is the first answer (2), followed by
        // the form's answers in order (3, then 1), with app and devtoken.
        assertEquals(Map.of("app", "7", "devtoken", "", "reponse0", "2", "reponse1", "3", "reponse2", "1"), sent());
    }

    @Test
    public void freeTextAnswersInAOneFormSurvey() throws Exception {
        start(content -> {
            JSONArray forms = content.getJSONArray("segmentation");
            // Only the second form (index 1) is kept, so every first answer leads to it.
            content.put("segmentation", new JSONArray().put(forms.getJSONArray(1)));
        }, null);

        taps("segmentationCNIL", "segmentationReponse2", "segmentationBoutonSuivant");
        assertEquals("2 / 2", text("segmentationNumeroQuestion"));
        // In this form the counter reads "2 / 2" at once, and a free-text field replaces the
        // answer buttons.
        assertTrue(shown("segmentationReponseLibre"));
        assertFalse(shown("segmentationReponse1"));

        taps("segmentationBoutonSuivant");
        assertEquals("Votre ville ?", text("segmentationQuestion"));
        // A "NAME=text" step types the text into that EditText before Next is tapped.
        taps("segmentationReponseLibre=Lyon", "segmentationBoutonSuivant");
        // The post holds exactly these keys: reponse0 = 2, the typed "Lyon" as reponse1, and app
        // and devtoken.
        assertEquals(Map.of("app", "7", "devtoken", "", "reponse0", "2", "reponse1", "Lyon"), sent());
    }

    @Test
    public void laterAndNeverAskFirstAndPostTheirChoice() throws Exception {
        start(null, null);

        // Later first asks for confirmation; the negative button leaves the survey as the only
        // dialog and posts nothing.
        taps("segmentationBoutonPlusTard", "dialog:negative");
        assertEquals(1, host.dialogs().size());
        assertTrue(sent() == null);

        taps("segmentationBoutonPlusTard", "dialog:positive");
        assertTrue(host.dialogs().isEmpty());
        // Confirming Later closes the survey and posts plustard=plustard.
        assertEquals("plustard", sent().get("plustard"));

        start(null, null);
        // A fresh start gives a new survey; Never posts under the same plustard key, with the
        // value jamais.
        taps("segmentationBoutonJamais", "dialog:positive");
        assertTrue(host.dialogs().isEmpty());
        assertEquals("jamais", sent().get("plustard"));
    }

    @Test
    public void neverIsOfferedOnlyWhenTheServerAllowsIt() throws Exception {
        // segmentation_jamais set to 0 hides the Never button.
        start(content -> content.put("segmentation_jamais", 0), null);

        assertFalse(shown("segmentationBoutonJamais"));
    }
}
