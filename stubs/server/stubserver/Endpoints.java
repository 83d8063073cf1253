/*
 * Part of the backend stand-in: registers every area's endpoints.
 */
package stubserver;

class Endpoints {
    static void registerAll(BackendServer server) {
        CommonEndpoints.register(server);
        CookBookEndpoints.register(server);
        ChatEndpoints.register(server);
        RecordEndpoints.register(server);
        PatientEndpoints.register(server);
        ShopEndpoints.register(server);
        CreditsEndpoints.register(server);
        PersonEndpoints.register(server);
        KnowledgeEndpoints.register(server);
        RegisterEndpoints.register(server);
        WorkbenchEndpoints.register(server);
        ChatToolEndpoints.register(server);
    }
}
