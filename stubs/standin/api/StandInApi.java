/*
 * Stand-in for the company's web API, which can't be had: a small HTTP server on 127.0.0.1 that
 * serves the endpoints the app's jobs call, from in-memory state seeded by
 * /standin/api/seed.json. Paths follow the app's Retrofit interfaces: LoginService under
 * /api/, the gateway services under /api/gateway.php/<companyDomain>/, OAuthService's token.php
 * at the company URL (/token.php, or /<companyDomain>/token.php).
 *
 * Start by hand: mvn -o -q compile -Dbuild.parts=none; mvn -o -q dependency:build-classpath
 * -Dmdep.outputFile=cp.txt; java -cp target/classes:$(cat cp.txt) standin.api.StandInApi 8089.
 * Codes the real service would text or e-mail (SMS sign-in codes, password reset links) are
 * printed on standard output.
 */
package standin.api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInApi {
    private final HttpServer server;
    private final ExecutorService executor;
    final State state;

    private StandInApi(HttpServer server, ExecutorService executor, State state) {
        this.server = server;
        this.executor = executor;
        this.state = state;
    }

    /** Starts the server on 127.0.0.1 only; port 0 takes any free port. */
    public static StandInApi start(int port) throws IOException {
        State state = State.fromSeedResource();
        Http.Router router = new Http.Router(state);
        new AuthApi(state).register(router);
        CompanyApi company = new CompanyApi(state);
        company.register(router);
        CalendarApi calendar = new CalendarApi(state);
        calendar.register(router);
        company.calendarApi = calendar;
        EmployeeFieldsApi employeeFields = new EmployeeFieldsApi(state);
        EngagementApi engagement = new EngagementApi(state, employeeFields);
        company.engagement = engagement;
        // v1/employees/circle before EmployeeApi's v1/employees/{employeeId}: the first match wins.
        engagement.registerBeforeEmployees(router);
        new EmployeeApi(state).register(router);
        TimeTrackingApi timeTracking = new TimeTrackingApi(state);
        timeTracking.register(router);
        CommunityApi community = new CommunityApi(state);
        community.register(router);
        new AnnouncementsApi(state).register(router);
        new GiphyApi().register(router);
        new PasskeyApi(state).register(router);
        new AnswersApi(state).register(router);
        new PayrollApi(state).register(router);
        FilesApi files = new FilesApi(state);
        files.register(router);
        new EsignatureApi(files).register(router);
        InboxApi inbox = new InboxApi(state);
        inbox.register(router);
        files.taskFiles = inbox::taskFile;
        inbox.settled = timeTracking::groupApproved;
        new TimeOffApi(state).register(router);
        employeeFields.register(router);
        new DirectoryApi(state).register(router);
        engagement.register(router);
        HiringApi hiring = new HiringApi(state);
        hiring.register(router);
        company.hiring = hiring;
        GoalsApi goals = new GoalsApi(state);
        goals.register(router);
        PerformanceReviewApi performance = new PerformanceReviewApi(state, goals);
        performance.register(router);
        company.performance = performance;
        // The assessment form's attachment viewer asks for an attachment as a file of the employee.
        java.util.function.Function<Http.Call, Http.Reply> taskFiles = files.taskFiles;
        files.taskFiles = c -> { Http.Reply r = taskFiles.apply(c); return r != null ? r : performance.attachment(c); };
        // A feedback request leaves the inbox once it is submitted or cancelled.
        inbox.settled = inbox.settled.or(performance::feedbackDone);
        company.inbox = inbox;

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            state.sweep();
            router.dispatch(exchange);
        });
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-api");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        community.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // The web app shows a QR code to sign the phone in.
        state.send("The web app's QR login code reads " + AuthApi.webQrLoginLink(state));
        return new StandInApi(server, executor, state);
    }

    /** The API host, e.g. http://127.0.0.1:8089 (the app appends /api/...). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last text message or e-mail the service "sent" (codes, links), as printed; null if none. */
    public String lastMessage() {
        return state.lastMessage();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInApi api = start(port);
        System.out.println("Stand-in API listening on " + api.baseUrl());
    }
}
