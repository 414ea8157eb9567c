package com.telsavo.cloudservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CloudServicesTest {

    /**
     * The admin is recognised only by this email. Signing in with it leads to AdminActivity
     * instead of MainActivity.
     */
    private static final String ADMIN = "admin@service-desk.example";
    private DatabaseReference db;

    @Before
    public void setUp() {
        // FirebaseAuth.setUp also replaces the database, so the names below must be written after
        // it. u2 has an unverified email and is used to test the verification check.
        FirebaseAuth.setUp(new FirebaseUser("u1", "ann@example.com", "secret", true),
                new FirebaseUser("u2", "new@example.com", "secret", false), new FirebaseUser("a1", ADMIN, "secret", true));
        db = FirebaseDatabase.getInstance().getReference();
        db.child("Users/u1/Name").setValue("Ann");
        db.child("Users/a1/Name").setValue("Admin");
    }

    @Test
    public void startShowsEachoneTheirScreen() {
        // With nobody signed in, MainActivity starts WelcomeActivity; signed in as the admin, it
        // starts AdminActivity. Signed in as Ann, it starts nothing and shows its own title and
        // tabs.
        assertEquals(".WelcomeActivity", next(start(MainActivity.class)));
        signIn(ADMIN);
        assertEquals(".AdminActivity", next(start(MainActivity.class)));
        signIn("ann@example.com");
        MainActivity main = start(MainActivity.class);
        assertNull(next(main));
        assertEquals("Cloud Services", main.getActionBar().getTitle());
        ViewGroup tabs = main.findViewById(R.id.Mtablayoutid);
        // The tab texts come from SectionAdapter.getPageTitle through the TabLayout, in page
        // order.
        assertEquals("ORDERS OFFERS", text(tabs.getChildAt(0)) + " " + text(tabs.getChildAt(1)));
    }

    @Test
    public void welcomeOpensLogin() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        welcome.findViewById(R.id.WloginBtnID).performClick();
        assertEquals(".LoginActivity", next(welcome));
    }

    @Test
    public void logIn() {
        LoginActivity login = start(LoginActivity.class);
        // Typed text stays in the fields between submit calls. Here the password is still empty,
        // and in the next call the email is still Ann's while the password is wrong.
        assertEquals("Enter Valid Inputs", submit(login, R.id.LoginbtnId, R.id.LemailD, "ann@example.com"));
        assertEquals("Authentication failed.", submit(login, R.id.LoginbtnId, R.id.LpasswordId, "wrong"));
        // An account whose email is unverified is refused even with the right password, and the
        // check below confirms that no screen opened on any of these failures.
        assertEquals("Verify your email first", submit(login, R.id.LoginbtnId, R.id.LemailD, "new@example.com", R.id.LpasswordId, "secret"));
        assertNull(next(login));
        // The password secret remains from the previous call, so only the email changes and this
        // login succeeds.
        submit(login, R.id.LoginbtnId, R.id.LemailD, "ann@example.com");
        assertEquals(".MainActivity", next(login));
        // Exactly one activity is started by a successful login.
        assertNull(next(login));
        // A successful login stores this device's messaging token under the user's node.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), read("Users/u1/DeviceToken"));

        LoginActivity admin = start(LoginActivity.class);
        submit(admin, R.id.LoginbtnId, R.id.LemailD, ADMIN, R.id.LpasswordId, "secret");
        assertEquals(".AdminActivity", next(admin));

        LoginActivity back = start(LoginActivity.class);
        // Back on the login screen opens WelcomeActivity.
        back.onBackPressed();
        assertEquals(".WelcomeActivity", next(back));
    }

    @Test
    public void forgottenPasswordSendsResetEmail() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.LForgetID).performClick();
        assertEquals(".ResetPasswordActivity", next(login));

        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        assertEquals("Enter Valid Inputs", submit(reset, R.id.RresetBtnID));
        assertEquals("Failed to send the reset email", submit(reset, R.id.RresetBtnID, R.id.RemailID, "nobody@example.com"));
        assertNull(next(reset));
        assertEquals("Reset email sent", submit(reset, R.id.RresetBtnID, R.id.RemailID, "ann@example.com"));
        assertEquals(".LoginActivity", next(reset));
    }

    @Test
    public void orderSupport() {
        signIn("ann@example.com");
        MainActivity main = start(MainActivity.class);
        // The phone field is still empty, so the order is refused and nothing is written under
        // order.
        assertEquals("Enter Valid Inputs", submit(main, R.id.OsubmitID, R.id.OSDeviceID, "Laptop", R.id.OspecificationID, "16 GB"));
        assertNull(read("order"));
        // Adding the phone completes the form. After a successful submit the fields are cleared,
        // which is checked here through the device field.
        assertEquals("Order Submitted Successfully", submit(main, R.id.OsubmitID, R.id.OSPhoneID, "555 0100"));
        assertEquals("", text(main.findViewById(R.id.OSDeviceID)));

        // The order is stored under a generated key. A request with the same key under
        // order_requests/order_req_ID carries the user's name and a time.
        Map<String, Object> orders = (Map<String, Object>) read("order");
        String key = orders.keySet().iterator().next();
        assertEquals("{device=Laptop, phone=555 0100, specification=16 GB}", orders.get(key).toString());
        // A later change to the user's name must not rewrite the stored request, which still gives
        // Ann.
        db.child("Users/u1/Name").setValue("Bo");
        Map<String, Object> request = (Map<String, Object>) read("order_requests/order_req_ID/" + key);
        assertEquals("Ann", request.get("Name"));
        assertNotNull(request.get("Time"));

        main.recreate();
        // After recreate, a full submission through this same activity reference must show no
        // toast.
        assertNull(submit(main, R.id.OsubmitID, R.id.OSDeviceID, "Tablet", R.id.OspecificationID, "8 GB", R.id.OSPhoneID, "555 0101"));
    }

    @Test
    public void todaysOffers() {
        // The offers are stored under today's date as formatted before the default locale is
        // switched to German. MainActivity, started after the switch, must still list both of
        // them.
        String today = DateFormat.getDateInstance().format(new Date());
        Locale.setDefault(Locale.GERMANY);
        db.child(today).child("o1").setValue(Map.of("imageName", "Router", "imageSpecs", "Wi-Fi 6", "imagePrice", "$50"));
        db.child(today).child("o2").setValue(Map.of("imageName", "Modem", "imageSpecs", "DSL", "imagePrice", "$30"));
        signIn("ann@example.com");
        ViewGroup rows = (ViewGroup) ((ViewGroup) start(MainActivity.class).findViewById(R.id.ORecyclerID)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("Router Wi-Fi 6 $50", text(first.findViewById(R.id.ODescriptionID)) + " "
                + text(first.findViewById(R.id.OSpecsID)) + " " + text(first.findViewById(R.id.OPriceID)));
        assertEquals("Modem", text(rows.getChildAt(1).findViewById(R.id.ODescriptionID)));
    }

    @Test
    public void logOut() {
        signIn("ann@example.com");
        MainActivity main = start(MainActivity.class);
        ((android.widget.Toolbar) main.findViewById(R.id.MToolbarid)).getMenu().performIdentifierAction(R.id.logoutMenuID, 0);
        // Choosing logout from the toolbar menu signs the user out and opens WelcomeActivity.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(".WelcomeActivity", next(main));
    }

    @Test
    public void adminSharesAnOrder() {
        // The order stored at k2 shares its key with Bob's request, and that shared key is how the
        // admin screen finds which order to show.
        db.child("order/k2").setValue(Map.of("device", "Printer", "specification", "Laser", "phone", "555 0199"));
        db.child("order_requests/order_req_ID/k1").setValue(Map.of("Name", "Ann", "Time", "01/12/2026 10:00:00"));
        db.child("order_requests/order_req_ID/k2").setValue(Map.of("Name", "Bob", "Time", "02/12/2026 11:30:00"));
        AdminActivity admin = start(AdminActivity.class);
        ListView requests = admin.findViewById(R.id.ArequestListID);
        // Requests are listed in key order, so k2, Bob's request, is at position 1.
        assertEquals(2, requests.getCount());
        assertEquals("Bob", text(requests.getChildAt(1).findViewById(android.R.id.text1)));
        assertEquals("02/12/2026 11:30:00", text(requests.getChildAt(1).findViewById(android.R.id.text2)));
        // The tap only queues an intent for OrderUsersActivity. The next line replays that intent
        // into a real activity.
        requests.performItemClick(requests.getChildAt(1), 1, 1);

        OrderUsersActivity order = start(OrderUsersActivity.class, shadowOf(admin).getNextStartedActivity());
        assertEquals("Printer Laser 555 0199", text(order.findViewById(R.id.OSDeviceID)) + " "
                + text(order.findViewById(R.id.OSspecsID)) + " " + text(order.findViewById(R.id.OSPhoneID)));
        // Ordering opens a share chooser whose text combines the requester's name with the order's
        // device, specification and phone.
        order.findViewById(R.id.OSOrderID).performClick();
        idle();
        Intent chooser = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Name : Bob\nDevice : Printer\nSpecification : Laser\nPhone Number : 555 0199\n",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // A later change to the order must not start another share, so sharing happens once per
        // tap and not on every data change.
        db.child("order/k2/phone").setValue("555 0111");
        idle();
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    /**
     * Builds the activity through its full startup, using the given intent if there is one. It
     * then idles, so posted database data is on screen before the activity is returned.
     */
    private static <T extends Activity> T start(Class<T> type, Intent... intent) {
        T activity = Robolectric.buildActivity(type, intent.length == 0 ? null : intent[0]).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the short class name of the next activity this one started, such as .LoginActivity,
     * and removes it from the queue. A second call gives the following one, or null when none is
     * left.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void signIn(String email) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
    }

    /** Types each (field id, text) pair, taps the button and gives the toast it shows. */
    private static String submit(Activity activity, int button, Object... fields) {
        // Clearing the toasts first means a null result shows that this tap raised no toast.
        ShadowToast.reset();
        // The fields alternate between a view id and its text, so they must come in pairs.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        activity.findViewById(button).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Listens on the path and idles once so the posted snapshot fills the holder. A path with no
     * data gives null.
     */
    private Object read(String path) {
        Object[] value = new Object[1];
        db.child(path).addValueEventListener(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot dataSnapshot) { value[0] = dataSnapshot.getValue(); }

            @Override public void onCancelled(DatabaseError databaseError) { }
        });
        idle();
        return value[0];
    }
}
