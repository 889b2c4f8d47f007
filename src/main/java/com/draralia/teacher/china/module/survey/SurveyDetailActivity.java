package com.draralia.teacher.china.module.survey;

/**
 * A published survey (status 3): its title, description and questions, read-only. The pending
 * screen already shows exactly that for this status, with no audit actions.
 */
public class SurveyDetailActivity extends SurveyPendingActivity {
}
