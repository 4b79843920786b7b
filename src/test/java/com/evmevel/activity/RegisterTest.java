package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Sign-up from the sign-in screen's register item: the form, checked before it is sent. */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    private ApiServer server;
    private String email;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        email = TestServer.email("new");
        Screens.signedOut();
    }

    /** The register screen as the sign-in screen's register item opens it, filled in. */
    private Register openFilled(String birthDate) throws Exception {
        Auth auth = Screens.start(Auth.class);
        auth.openRegistration();
        Register register = (Register) Screens.start(shadowOf(auth).getNextStartedActivity());
        Screens.type(register, R.id.firstName, "Robin");
        Screens.type(register, R.id.lastName, "Newman");
        Screens.type(register, R.id.emailAddress, email);
        register.findViewById(R.id.female).performClick();
        // Touching the birth date opens the date picker.
        register.findViewById(R.id.birthDate).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.parse(birthDate);
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> ((TextView) register.findViewById(R.id.birthDate)).getText().length() > 0);
        Screens.type(register, R.id.password, "secret");
        Screens.type(register, R.id.passwordConfirm, "secret");
        return register;
    }

    @Test
    public void theFormMakesTheAccountAndOpensTheMainScreen() throws Exception {
        Register register = openFilled("1990-04-02");
        register.findViewById(R.id.registerButton).performClick();

        assertEquals(MainActivity.class.getName(), Screens.nextScreen(register).getComponent().getClassName());
        Store.User user = server.store.userByEmail(email);
        assertEquals("Robin", user.firstName);
        assertEquals("female", user.gender);
        assertEquals("1990-04-02", user.dob);
    }

    @Test
    public void anUnderAgeBirthDateIsRefusedBeforeAnyRequest() throws Exception {
        Register register = openFilled(LocalDate.now().minusYears(12).toString());
        register.findViewById(R.id.registerButton).performClick();

        assertEquals(register.getString(R.string.mustBe13), Screens.dialogMessage());
        assertNull(server.store.userByEmail(email));
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
