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
<<<<<<< HEAD
=======
        // 在注册部分之后：给 /user/getUserInfo 补上认证状态
        PersonEndpoints.register(server);
        ChatToolEndpoints.register(server);
>>>>>>> bbe49c7 (Chat tools (issue 7): prescriptions (list, create from the configuration, preview, send, modify, stop), follow-up task and its four information screens, blood glucose detection tasks (list, custom task with the new CreateDetectionActivity, patient's tasks, task page), group messages (GroupMsgSendFragment), complimentary packages, service/medical/drug reminder records; chat menu entries and rows for them; their stand-in endpoints and seed; the placeholders of these screens leave stubs/pending)
    }
}
