package stubserver;

/** Test only: changes the stand-in's stored data the way its operator would. */
public final class StandInData {

    private StandInData() {
    }

    /** The city stops being served: it leaves the city list, so requests naming it are refused. */
    public static void closeCity(StubServer server, String cityName) {
        synchronized (server.state) {
            server.state.seed.cities.remove(server.state.cityByName(cityName));
        }
    }
}
