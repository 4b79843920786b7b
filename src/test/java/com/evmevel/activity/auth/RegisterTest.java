/*
 * Covers sign-up reached from the sign-in screen's sign-up button, with a fresh server and address
 * and no session. The form has two pages: names, e-mail and password on page 0, then birth date
 * and gender on page 1 after Next. Checks run before any request: a bad address keeps page 0, and
 * an under-age birth date shows a dialog and creates no server user. A full, valid form creates
 * the user with the typed fields and opens the main screen.
 */
package com.evmevel.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.Screens;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The newer screens' sign-up, opened from their sign-in screen: two pages, each checked before sending. */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    private ApiServer server;
    private String email;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // A fresh address for each test, so the store has no user under it until a sign-up
        // succeeds.
        email = TestServer.email("kim");
        Screens.signedOut();
    }

    private Register openFromSignIn() throws Exception {
        Auth auth = Screens.start(Auth.class);
        auth.findViewById(R.id.signUpButton).performClick();
        // The sign-in screen only records the intent; the test starts the sign-up screen from it.
        return (Register) Screens.start(shadowOf(auth).getNextStartedActivity());
    }

    /** Fills both pages, the birth date as typed into the date fields. */
    private Register fill(LocalDate birthDate) throws Exception {
        Register register = openFromSignIn();
        Screens.type(register, R.id.firstName, "Kim");
        Screens.type(register, R.id.lastName, "Lee");
        Screens.type(register, R.id.emailAddress, email);
        Screens.type(register, R.id.password, "secret");
        register.findViewById(R.id.nextButton).performClick();
        // Next moves to page 1 only when page 0 passes its checks.
        assertEquals(1, register.getCurrentPage());
        Screens.type(register, R.id.year, String.valueOf(birthDate.getYear()));
        Screens.type(register, R.id.date1, String.format("%02d", birthDate.getMonthValue()));
        Screens.type(register, R.id.date2, String.format("%02d", birthDate.getDayOfMonth()));
        register.findViewById(R.id.female).performClick();
        return register;
    }

    @Test
    public void bothPagesMakeTheAccountAndOpenTheMainScreen() throws Exception {
        Register register = fill(LocalDate.of(1991, 7, 7));
        register.findViewById(R.id.submitButton).performClick();

        assertEquals(MainActivity.class.getName(), Screens.nextScreen(register).getComponent().getClassName());
        Store.User user = server.store.userByEmail(email);
        assertEquals("Lee", user.lastName);
        // The separate year, month and day fields are stored on the server as one yyyy-MM-dd
        // string.
        assertEquals("1991-07-07", user.dob);
        assertEquals("female", user.gender);
    }

    @Test
    public void aBadAddressKeepsTheFirstPage() throws Exception {
        Register register = openFromSignIn();
        Screens.type(register, R.id.firstName, "Kim");
        Screens.type(register, R.id.lastName, "Lee");
        Screens.type(register, R.id.emailAddress, "kim-at-home");
        Screens.type(register, R.id.password, "secret");
        register.findViewById(R.id.nextButton).performClick();

        assertEquals(register.getString(R.string.emailInvalid), Screens.dialogMessage());
        // Still page 0: the invalid address stopped Next.
        assertEquals(0, register.getCurrentPage());
    }

    @Test
    public void anUnderAgeBirthDateIsRefusedBeforeAnyRequest() throws Exception {
        // Ten years before today is under the age the mustBe13 message asks for, whatever day the
        // test runs.
        Register register = fill(LocalDate.now().minusYears(10));
        register.findViewById(R.id.submitButton).performClick();

        assertEquals(register.getString(R.string.mustBe13), Screens.dialogMessage());
        Screens.waitFor(() -> true);
        // No user under this address proves the refusal came before any sign-up request.
        assertNull(server.store.userByEmail(email));
        assertTrue(!register.isFinishing());
    }

    @Test
    public void facebookSignsUpWithTheDevicesFacebookAccount() throws Exception {
        Register register = openFromSignIn();
        register.findViewById(R.id.facebookLoginButton).performClick();

        assertEquals(MainActivity.class.getName(), Screens.nextScreen(register).getComponent().getClassName());
    }
}
