package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface SurveyReminder extends Component2 {
}
