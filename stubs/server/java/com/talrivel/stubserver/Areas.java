package com.talrivel.stubserver;

/** Every area the stand-in server serves; a new area is one line here (order does not matter). */
final class Areas {
    static final Area[] ALL = {
            new MeApi(),
            new StartApi(),
            new UserApi(),
            new HomeApi(),
            new ExamApi(),
            new CourseApi(),
            new OrderApi(),
            new EnterpriseApi(),
            new LiveApi(),
            new LearnApi(),
            new CrowdApi(),
            new CardApi(),
    };

    private Areas() {
    }
}
