package org.xvideo.videoeditor.project;

/**
 * The editor's current project, as VideoEditorApplication.getEditorProject() hands it out.
 */
public class EditorProject {
}
