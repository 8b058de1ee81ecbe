/*
 * Carries two int step values and a face token string. They are filled either through the
 * no-argument constructor and the setters, or all at once through the three-argument constructor.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class AuthorStep implements Serializable{
    private int authStep;
    private int stepType;
    private String faceToken;

    /**
     * Leaves both step values at 0 and faceToken null until the setters run.
     */
    public AuthorStep() {
    }

    public AuthorStep(int authStep, int stepType, String faceToken) {
        this.authStep = authStep;
        this.stepType = stepType;
        this.faceToken = faceToken;
    }

    public int getAuthStep() {
        return authStep;
    }

    public void setAuthStep(int authStep) {
        this.authStep = authStep;
    }

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    @Override
    public String toString() {
        return "AuthorStep{" +
                "authStep=" + authStep +
                ", stepType=" + stepType +
                ", faceToken='" + faceToken + '\'' +
                '}';
    }
}
