package com.elraro.entity.response;

import com.elraro.entity.dto.ExerciseInfo;

/**
 * The audit settings reply when asked through /auditing (1178): the same content as the 1107
 * ExerciseInfo.
 */
public class AuditSet extends ExerciseInfo {
}
