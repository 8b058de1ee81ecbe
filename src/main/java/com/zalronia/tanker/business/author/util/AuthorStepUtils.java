/*
 * Maps an AuthorStep's auth step and step type to a page number from 1 to 6. Pairs (0,0), (0,1),
 * (1,0) and (1,1) give 1 to 4 in that order, step 3 gives 5 and step 2 gives 6 whatever the type,
 * and anything else, such as step 0 with type 2, falls back to 1.
 */
package com.zalronia.tanker.business.author.util;

import com.zalronia.tanker.request.resbean.AuthorStep;

public class AuthorStepUtils {
    public static int toStepType(AuthorStep authorStep) {
        final int stepType;
        int authStep = authorStep.getAuthStep();
        int authStepType = authorStep.getStepType();
        if (authStep == 0 && authStepType == 0) {
            stepType = 1;
        } else if (authStep == 0 && authStepType == 1) {
            stepType = 2;
        } else if (authStep == 1 && authStepType == 0) {
            stepType = 3;
        } else if (authStep == 1 && authStepType == 1) {
            stepType = 4;
        } else if (authStep == 3) {
            stepType = 5;
        } else if (authStep == 2) {
            stepType = 6;
        } else {
            stepType = 1;
        }
        return stepType;
    }
}
